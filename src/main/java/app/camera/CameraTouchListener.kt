package app.camera

import android.view.MotionEvent
import android.view.View
import app.tap.TapTracker
import com.brilenix.zalvalix.screens.camera.CameraFragment

/**
 * Touch listener shared by several owners; [variant] selects how [target] handles the event.
 */
class CameraTouchListener(
    val target: Any,
    val variant: Int
) : View.OnTouchListener {
    override fun onTouch(
        view: View,
        motionEvent: MotionEvent
    ): Boolean {
        // Variant 0 lets the fragment's gesture detector decide whether the event is consumed.
        when (variant) {
            0 -> {
                val fragment = target as CameraFragment
                return fragment.gestureDetector.onTouchEvent(motionEvent)
            }
            else -> {
                val tracker = target as TapTracker
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    val timeSinceLastClick = System.currentTimeMillis() - tracker.lastTapTime

                    // A gap over 300 ms, or a negative one after a clock change, clears active
                    // before handleTap; with a 200 ms gap active stays true from the previous tap.
                    if (timeSinceLastClick < 0 || timeSinceLastClick > 300) {
                        tracker.active = false
                    }

                    tracker.handleTap()
                    tracker.active = true
                    tracker.lastTapTime = System.currentTimeMillis()
                }
                // Return false so the event is not consumed
                return false
            }
        }
    }
}

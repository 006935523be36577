package app.camera

import android.view.MotionEvent
import android.view.View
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
            // The double-tap tracker of other owners is not in this version.
            else -> {
                return false
            }
        }
    }
}

/*
 * Routes gesture callbacks by an integer variant. Variant 0 casts the target to CameraFragment and
 * sends each single tap's coordinates as a TapToFocus action. Variant 1 treats the target as a
 * function of MotionEvent for single taps and long presses. Variant 2 consumes double taps.
 */
package app.camera

import android.view.GestureDetector
import android.view.MotionEvent
import app.camera.event.TapToFocus
import com.brilenix.zalvalix.screens.camera.CameraFragment

/**
 * Gesture listener shared by several owners; [variant] selects which gestures [target] handles.
 */
class CameraGestureListener(
    val target: Any,
    val variant: Int
) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Variant 0 returns true so that the touch listener feeding this detector claims the down
     * event and keeps receiving the gesture, up to the release that fires onSingleTapUp.
     */
    override fun onDown(event: MotionEvent): Boolean {
        return when (variant) {
            0 -> true
            else -> super.onDown(event)
        }
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        when (variant) {
            0 -> (target as CameraFragment).scriptViewModel.handleCameraAction(TapToFocus(event.x, event.y))
            1 -> @Suppress("UNCHECKED_CAST") (target as (MotionEvent) -> Any?).invoke(event)
            else -> return super.onSingleTapUp(event)
        }
        // Variants 0 and 1 report the tap as consumed, while other variants return the superclass
        // result above.
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        when (variant) {
            2 -> {
                val x = e.x
                val y = e.y
                return true
            }
            else -> return super.onDoubleTap(e)
        }
    }


    override fun onLongPress(event: MotionEvent) {
        when (variant) {
            1 -> @Suppress("UNCHECKED_CAST") (target as (MotionEvent) -> Any?).invoke(event)
            else -> super.onLongPress(event)
        }
    }

}

/*
 * Holds the drag state that ZoomSliderListener uses, and clears it together with the current
 * selection. All constructor arguments default to null, yet clearSelection dereferences fragment,
 * startValue and endValue with !!, so it throws NullPointerException unless all three were given.
 */
package app.camera

import androidx.compose.runtime.MutableState
import app.camera.events.ClearSelectionEvent
import com.brilenix.zalvalix.screens.camera.CameraFragment

class CameraStateCoroutine(
    private val fragment: CameraFragment? = null,
    private val startValue: MutableState<Float?>? = null,
    private val endValue: MutableState<Float?>? = null,
    private val comparator: r4.N_2? = null,
) {
    fun clearSelection(): Unit {
        V1.l.u(*arrayOfNulls<Any>(0))
        // With either value null, ZoomSliderListener returns early, so later slider moves are
        // ignored until both are set again.
        startValue!!.value = null
        endValue!!.value = null
        fragment!!.scriptViewModel.handleCameraAction(ClearSelectionEvent)
    }

    /**
     * Returns [current] when it ranks above [previous], on a tie deciding by [comparator].
     */
    fun laterOf(
        previous: r4.G_2,
        current: r4.G_2,
    ): r4.G_2 {
        // && binds tighter than ||, so comparator is consulted only when the a fields are equal.
        val isGreater = current.a > previous.a || current.a == previous.a &&
                r4.F_2.f(current.b, previous.b, comparator)
        return if (isGreater) current else previous
    }
}

/*
 * Turns each zoom slider drag delta into a ZoomChangedEvent for the view model. It accumulates
 * deltas into startValue, so the next call builds on the last total. While either startValue or
 * endValue is null, for example after CameraStateCoroutine.clearSelection, input is ignored. The
 * cast to ZoomConfig throws for any other ZoomSettings.
 */
package app.camera

import androidx.compose.runtime.MutableState
import app.camera.events.ZoomChangedEvent
import app.camera.model.ZoomConfig
import app.camera.model.ZoomSettings
import com.brilenix.zalvalix.screens.camera.CameraFragment

/**
 * A listener for handling zoom slider value changes.
 */
class ZoomSliderListener(
    private val fragment: CameraFragment,
    private val font: Float,
    private val factor: Int,
    private val settings: ZoomSettings,
    private val startValue: MutableState<Float?>,
    private val endValue: MutableState<Float?>,
) : (Float) -> Unit {

    override fun invoke(it: Float) {
        val start = startValue.value ?: return
        val end = endValue.value ?: return
        // Example: start 2 and delta 3 give total 5; with end 10, font 2 and factor 1 the level is
        // (10 − 0.5) / 2 × 1 + base = 4.75 + base.
        val total: Float = start + it
        V1.l.u(*arrayOfNulls<Any>(0))
        fragment.scriptViewModel.handleCameraAction(
            ZoomChangedEvent(
                Sb.a_2.C((end - 0.1f * total) / font * factor + (settings as ZoomConfig).base.value),
            ),
        )
        // Storing the total makes the next delta add to 5 rather than to the original start.
        startValue.value = total
    }
}

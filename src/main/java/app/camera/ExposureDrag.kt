/*
 * Builds the three callbacks of a vertical drag on the exposure track, which share two
 * MutableStates. The start seeds both states with the icon's offset and opens a focus gesture.
 * Each delta subtracts from the current offset, clamps it to 0..travelPx and sends the matching
 * exposure index. The stop clears both states and ends the gesture. For example, with a range
 * starting at -2, span 4 and travelPx 200, an offset of 100 gives -2 + round(2) = 0.
 */
package app.camera

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import app.camera.event.ExposureIndexChanged
import app.camera.event.FocusGestureEnded
import app.camera.event.FocusGestureStarted
import app.camera.model.ExposureState
import com.brilenix.zalvalix.screens.camera.CameraFragment
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope

/** A drag on the exposure track: dragging up raises the index, in steps of travelPx / span. */
fun ExposureDragDelta(
    fragment: CameraFragment,
    travelPx: Float,
    span: Int,
    exposure: ExposureState.Supported,
    dragOffset: MutableState<Float?>,
    dragStart: MutableState<Float?>,
): (Float) -> Unit = { delta ->
    val offset = ((dragOffset.value ?: dragStart.value ?: 0f) - delta).coerceIn(0f, travelPx)
    dragOffset.value = offset
    val index = exposure.range.first + (offset / travelPx * span).roundToInt()
    fragment.scriptViewModel.handleCameraAction(ExposureIndexChanged(index))
}

/** The drag starts from the icon's place; the focus point stays while it lasts. */
fun ExposureDragStarted(
    offsetPx: Float,
    fragment: CameraFragment,
    dragOffset: MutableState<Float?>,
    dragStart: MutableState<Float?>,
): suspend CoroutineScope.(Offset) -> Unit = {
    dragStart.value = offsetPx
    dragOffset.value = offsetPx
    fragment.scriptViewModel.handleCameraAction(FocusGestureStarted)
}

/**
 * With both states null, a delta that arrives without a new start begins from offset 0.
 */
fun ExposureDragStopped(
    fragment: CameraFragment,
    dragOffset: MutableState<Float?>,
    dragStart: MutableState<Float?>,
): suspend CoroutineScope.(Float) -> Unit = {
    dragOffset.value = null
    dragStart.value = null
    fragment.scriptViewModel.handleCameraAction(FocusGestureEnded)
}

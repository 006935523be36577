/*
 * Lays out a horizontal slider inside BoxWithConstraints. It draws the track, places the thumb at
 * the value's fraction of the travel width, and wires up press and drag input. Drags go through
 * sliderState, whose DragUpdateLambda moves rawOffset in pixels and reports values back through
 * onValueChangeState. When a gesture ends, SnapToNearestLambda launches an animated drag toward
 * the nearest tick.
 */
package app.slider

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.util.lerp

@Composable
fun BoxWithConstraintsScope.SliderContentLambda2(
    range: ClosedFloatingPointRange<Float>,
    value: Float,
    thumbSize: DpSize,
    trackContent: @Composable (Modifier, Float, MutableInteractionSource, List<Float>, Boolean) -> Unit,
    interactionSource: MutableInteractionSource,
    tickFractions: List<Float>,
    enabled: Boolean,
    onValueChangeState: State<(Float) -> Unit>,
    thumbContent: @Composable (Modifier, Dp, MutableInteractionSource, Boolean, DpSize) -> Unit,
) {
    // Thumb travel width in pixels (track width minus thumb width). rawOffset runs from 0 to this value.
    val maxPx = constraints.maxWidth.toFloat() - with(LocalDensity.current) { thumbSize.width.toPx() }

    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

    val rangeSize = range.endInclusive - range.start
    val coerced = value.coerceIn(range.start, range.endInclusive)
    // Fraction is 0 for a zero-width range to avoid dividing by zero; for example, range 0..100
    // and value 25 give 0.25.
    val fraction = (if (rangeSize == 0f) 0f else (coerced - range.start) / rangeSize).coerceIn(0f, 1f)

    val scope = rememberCoroutineScope()
    // Remembered with no keys, so the offset computed in the first composition is kept across
    // later changes to value, range or maxPx.
    val rawOffset = remember {
        mutableStateOf(
            lerp(0f, maxPx, (if (rangeSize == 0f) 0f else (value - range.start) / rangeSize).coerceIn(0f, 1f))
        )
    }
    // Rebuilt when maxPx or range changes so DragUpdateLambda uses current bounds; the constant 0f
    // key never triggers a rebuild.
    val sliderState = remember(0f, maxPx, range) {
        SliderState(DragUpdateLambda(rawOffset, maxPx, onValueChangeState, range))
    }

    SyncValueOffsetEffect(ScaleToOffsetLambda(maxPx, range), range, rawOffset, value)

    // rememberUpdatedState lets the press gesture and drag-stopped callback read the latest snap
    // lambda without restarting them.
    val gestureEndAction = rememberUpdatedState(
        SnapToNearestLambda(rawOffset, tickFractions, maxPx, scope, sliderState)
    )

    // Start offset of the thumb inside the available width
    val thumbOffset = (maxWidth - thumbSize.width) * fraction

    // The track is inset by half the thumb width on each side, so its ends line up with the thumb
    // centre at fractions 0 and 1.
    trackContent(
        Modifier.padding(horizontal = thumbSize.width / 2).fillMaxWidth(),
        fraction,
        interactionSource,
        tickFractions,
        enabled
    )

    // When disabled, no press handling is attached, while draggable instead receives enabled =
    // false.
    val press = if (enabled) {
        Modifier.pointerInput(
            sliderState, interactionSource, maxPx, isRtl,
            block = SliderPressGesture(sliderState, interactionSource, gestureEndAction, isRtl, maxPx, rawOffset)
        )
    } else {
        Modifier
    }

    // While sliderState reports a drag in progress, a new touch starts dragging without waiting
    // for touch slop.
    val startDragImmediately = sliderState.isDragging.value
    // Keyed on gestureEndAction so the same callback instance reaches draggable across
    // recompositions.
    val dragStopped = remember(gestureEndAction) { DragStoppedLambda(gestureEndAction) }
    // reverseDirection flips drag deltas in right-to-left layouts.
    val drag = Modifier.draggable(
        state = sliderState,
        orientation = Orientation.Horizontal,
        enabled = enabled,
        interactionSource = interactionSource,
        startDragImmediately = startDragImmediately,
        onDragStopped = dragStopped,
        reverseDirection = isRtl
    )

    Box(
        modifier = Modifier.fillMaxWidth().height(thumbSize.height).then(press).then(drag),
        contentAlignment = Alignment.CenterStart
    ) {
        thumbContent(
            Modifier.padding(start = thumbOffset)
                .size(thumbSize.width, thumbSize.height)
                .hoverable(interactionSource),
            thumbOffset,
            interactionSource,
            enabled,
            thumbSize
        )
    }
}

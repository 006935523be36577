/*
 * Forwards all of its parameters, in the same order, to SliderBar and adds no state or behaviour
 * of its own.
 */
package app.slider

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

/**
 * No parameter has a default here, so callers must pass the thumb size and both content lambdas
 * explicitly.
 */
@Composable
fun SliderWrapperLambda(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    valueRange: ClosedFloatingPointRange<Float>,
    interactionSource: MutableInteractionSource,
    thumbSize: DpSize,
    trackContent: @Composable (Modifier, Float, MutableInteractionSource, List<Float>, Boolean) -> Unit,
    thumbContent: @Composable (Modifier, Dp, MutableInteractionSource, Boolean, DpSize) -> Unit
) {
    SliderBar(value, onValueChange, modifier, enabled, valueRange, interactionSource, thumbSize, trackContent, thumbContent)
}

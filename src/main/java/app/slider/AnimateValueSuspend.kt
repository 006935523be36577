/*
 * Plays a value animation inside a slider drag scope, turning each animation frame into a drag
 * step.
 */
package app.slider

import androidx.compose.animation.core.Animatable

class AnimateValueSuspend(
    private val fromValue: Float,
    private val toValue: Float,
    private val velocity: Float
) : suspend (SliderDragScope) -> Unit {

    override suspend fun invoke(dragScope: SliderDragScope) {
        var latestValue = fromValue
        Animatable(latestValue).animateTo(toValue, tickAnimationSpec, velocity) {
            // Sends only the change since the previous frame; latestValue tracks what has already
            // been passed on.
            dragScope.dragBy(value - latestValue)
            latestValue = value
        }
    }
}

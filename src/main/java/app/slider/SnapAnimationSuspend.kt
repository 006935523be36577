/*
 * Runs the value animation from fromValue to toValue as a drag on sliderState at Default priority,
 * starting with the given velocity.
 */
package app.slider

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.CoroutineScope

class SnapAnimationSuspend(
    private val sliderState: SliderState,
    private val fromValue: Float,
    private val toValue: Float,
    private val velocity: Float
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        sliderState.drag(MutatePriority.Default, AnimateValueSuspend(fromValue, toValue, velocity))
    }
}

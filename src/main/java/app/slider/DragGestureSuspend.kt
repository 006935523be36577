/*
 * Handles a press on the slider. A drag first moves the thumb to the press position. A Press
 * interaction is then emitted, and the code waits for the pointer to lift. Release or Cancel is
 * emitted afterwards, so interactionSource sees the press end.
 */
package app.slider

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CancellationException

class DragGestureSuspend(
    private val dragState: DraggableState,
    private val interactionSource: MutableInteractionSource,
    private val gestureEndAction: State<(Float) -> Unit>,
    private val isRtl: Boolean,
    private val maxPx: Float,
    private val valueState: State<Float>
) : suspend (PressGestureScope, Offset) -> Unit {

    // Moves the thumb to the pressed position, then reports press and release or cancel
    override suspend fun invoke(scope: PressGestureScope, pressOffset: Offset) {
        // UserInput priority lets this drag take over from a mutation running at a lower priority
        // such as Default.
        dragState.drag(MutatePriority.UserInput, PressDragLambda(isRtl, maxPx, pressOffset, valueState))

        val press = PressInteraction.Press(pressOffset)
        interactionSource.emit(press)

        val finishInteraction = try {
            val released = scope.tryAwaitRelease()
            // The gesture-end action is called with zero velocity on both release and cancel,
            // before the end interaction is chosen.
            gestureEndAction.value.invoke(0f)
            if (released) PressInteraction.Release(press) else PressInteraction.Cancel(press)
        } catch (e: CancellationException) {
            PressInteraction.Cancel(press)
        }
        interactionSource.emit(finishInteraction)
    }
}

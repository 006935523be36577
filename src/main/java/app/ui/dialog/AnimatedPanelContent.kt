/*
 * Stacks a base dialog, a fading overlay dialog and a progress layer for one screen. The overlay
 * appears only when the status is Idle, both message parts are non-null and the transition state
 * has settled. It fades in over 200 ms. The progress layer is emitted after the centered Box
 * rather than inside it, so the caller's layout decides where it sits.
 */
package app.ui.dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import handler.ActionHandler
import handler.DialogHandler
import handler.ErrorHandler
import state.EmptyScreenData
import state.Idle
import state.ProgressState

@Composable
 fun EmptyScreen(
    hidden: Boolean,
    status: ProgressState,
    message: EmptyScreenData,
    transitionState: MutableTransitionState<*>,
    onDismiss: DialogHandler,
    isActive: Boolean,
    isLoading: Boolean,
    onClick: ActionHandler,
    onError: ErrorHandler
){
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Idle drives both the body row's condition and the overlay's visibility.
        val idle = status is Idle
        // The overlay waits for both values and for the transition to settle.
        val showOverlay = idle && message.primary != null && message.secondary != null && transitionState.isIdle
        // DialogBody hands idle to ToggleRow as its condition, with BaseDialog as the content.
        DialogBody(idle) { BaseDialog(onDismiss) }
        // With ExitTransition.None, the overlay disappears at once as soon as any condition fails,
        // for example when the status leaves Idle.
        AnimatedVisibility(
            visible = showOverlay,
            modifier = Modifier.overlay(),
            enter = fadeIn(animationSpec = tween(200)),
            exit = ExitTransition.None
        ){
            DismissableDialog(status, message)
        }
    }
    AnimatedVisibility(
        visible = !hidden,
        modifier = Modifier.fillMaxSize(),
        enter = fadeIn(),
        exit = fadeOut()
    ){
        // isActive and isLoading are passed, in that order, into ProgressDialog's loading and
        // success parameters.
        ProgressDialog(status, isActive, isLoading, onClick, onError)
    }
}

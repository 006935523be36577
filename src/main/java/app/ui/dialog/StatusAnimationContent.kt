/*
 * Layers three elements in a Box for a progress state. A recording indicator fades in and out with
 * the Uploading state. An error dialog is centered. A bottom-aligned layout shows only while both
 * loading and success are false.
 */
package app.ui.dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import components.ErrorDialog
import handler.ActionHandler
import handler.ErrorHandler
import state.ProgressState
import state.Uploading

@Composable
 fun ProgressDialog(
    state: ProgressState,
    loading: Boolean,
    success: Boolean,
    onClick: ActionHandler,
    onError: ErrorHandler
){
    Box {
        AnimatedVisibility(
            visible = (state is Uploading),
            enter = fadeIn(),
            exit = fadeOut()
        ){
            // onClick and onError are forwarded unchanged.
            RecordingIndicator(onClick, onError)
        }
        // This has no visibility condition, so ErrorDialog is composed whatever the state. It
        // receives null as its second argument.
        ErrorDialog(Modifier.align(Alignment.Center), null)
        AnimatedVisibility(
            visible = !loading && !success,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn(),
            exit = fadeOut()
        ){
            // The inner layout uses the same BottomCenter alignment as its AnimatedVisibility
            // wrapper.
            ViewModelLayout(Modifier.align(Alignment.BottomCenter), null)
        }
    }
}

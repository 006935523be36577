/*
 * Passes a non-null uri to the callback, then sets the state to 0 in a launched coroutine.
 */
package app.image.ui

import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun UriLoadAction(tag: Uri?, uri: (Uri) -> Unit, scope: CoroutineScope, state: MutableState<Float?>) {
    if (tag != null) {
        uri(tag)
        scope.launch { state.value = 0f }
    }
}

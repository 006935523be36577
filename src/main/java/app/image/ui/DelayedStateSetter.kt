/*
 * Suspends for 500 ms, then sets state to true.
 */
package app.image.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun DelayedStateSetter(state: MutableState<Boolean>) {
    delay(500L)
    state.value = true
}

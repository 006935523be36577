package app.image.ui

import M0.b0_2
import kotlinx.coroutines.delay

suspend fun DelayedStateSetter(state: b0_2) {
    // The state turns true half a second after this starts, unless the coroutine is cancelled
    // first.
    delay(500L)
    state.setValue(true)
}

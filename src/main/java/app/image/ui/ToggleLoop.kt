/*
 * While visibleState is true, nothing happens. Otherwise flagState is cleared and, if enabled, set
 * true again after three seconds.
 */
package app.image.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ToggleLoop(
    private val enabled: Boolean,
    private val visibleState: MutableState<Boolean>,
    private val flagState: MutableState<Boolean>,
) {
    suspend fun run() {
        if (visibleState.value as Boolean) return
        flagState.value = false
        if (!enabled) return
        delay(3.toDuration(DurationUnit.SECONDS))
        flagState.value = true
    }
}

package app.image.ui

import M0.b0_2
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ToggleLoop(
    private val enabled: Boolean,
    private val visibleState: b0_2,
    private val flagState: b0_2,
) {
    suspend fun run() {
        // Nothing changes while visible. Otherwise the flag is cleared at once, and it is set
        // again after three seconds only when enabled.
        if (visibleState.value as Boolean) return
        flagState.setValue(false)
        if (!enabled) return
        delay(3.toDuration(DurationUnit.SECONDS))
        flagState.setValue(true)
    }
}

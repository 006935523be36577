/*
 * Runs one countdown step. When disabled, it resets the count to 4. When enabled, it decrements a
 * positive count, waiting one second once the count is at most 3, and calls onSave when the count
 * reaches zero.
 */
package app.image.ui

import M0.Z_2
import M0.f0
import kotlinx.coroutines.delay

suspend fun PeriodicSaveJob(
    enabled: Boolean,
    onSave: () -> Unit,
    state: Z_2,
) {
    if (!enabled) {
        (state as f0).j(4)
        return
    }
    if ((state as f0).h() <= 3) delay(1000L)
    val f0 = state as f0
    if (f0.h() > 0) {
        f0.j(f0.h() - 1)
        if (f0.h() == 0) {
            onSave()
        }
    }
}

/*
 * If the state is a pending reset, waits until its deadline and then sets Idle; a past deadline
 * resets at once.
 */
package app.scrolling

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class TimedStateResetCoroutine(val stateHolder: MutableState<ResetTimerState>) {
	suspend operator fun invoke() {
		when (val state = stateHolder.value) {
			is PendingReset -> {
				delay(state.deadline - System.currentTimeMillis())
				stateHolder.value = Idle
			}
		}
	}
}

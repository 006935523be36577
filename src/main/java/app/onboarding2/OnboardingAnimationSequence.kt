/*
 * Reveals six onboarding steps about one second apart by setting Compose state flags to true from
 * a coroutine. run must be called from a coroutine, and cancelling it stops the remaining steps.
 */
package app.onboarding2

import androidx.compose.runtime.MutableState

class OnboardingAnimationSequence(
    private val onTimeout: () -> Any,
    private val firstStep: MutableState<Boolean>,
    private val secondStep: MutableState<Boolean>,
    private val thirdStep: MutableState<Boolean>,
    private val fourthStep: MutableState<Boolean>,
    private val fifthStep: MutableState<Boolean>,
    private val sixthStep: MutableState<Boolean>
) {
    suspend fun run() {
        kotlinx.coroutines.delay(100L)
        firstStep.value = true
        kotlinx.coroutines.delay(1000L)
        secondStep.value = true
        kotlinx.coroutines.delay(1000L)
        // onTimeout fires at about 2100 ms, after the second step and just before the third is
        // shown; its result is discarded.
        onTimeout()
        thirdStep.value = true
        kotlinx.coroutines.delay(1000L)
        fourthStep.value = true
        kotlinx.coroutines.delay(1000L)
        fifthStep.value = true
        kotlinx.coroutines.delay(1000L)
        sixthStep.value = true
    }
}

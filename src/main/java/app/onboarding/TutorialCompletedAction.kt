/*
 * Runs the step after a tutorial decision. Variant 0 reports completion to analytics and
 * TelemetryDeck, then launches completeTutorialCoroutine. Any other variant fires the app_open
 * trigger and launches paywall scheduling.
 */
package app.onboarding

import androidx.lifecycle.lifecycleScope
import coroutine.context.logEvent
import com.telemetrydeck.sdk.TelemetryDeck
import com.brilenix.zalvalix.MainActivity
import kotlinx.coroutines.launch

class TutorialCompletedAction(
    private val activity: MainActivity,
    private val repository: UuidDataStore,
    private val variant: Int
): Function0<Any?> {
    override fun invoke(): Any? = when (variant) {
        0 -> {
            logEvent("tutorial_completed")
            val emptyParams = emptyMap<String, Any?>()
            TelemetryDeck.signal("tutorialCompleted", emptyParams)
            // The launched Job becomes this branch's result.
            activity.lifecycleScope.launch { completeTutorialCoroutine(repository, activity) }
        }
        else -> {
            activity.gestureHelper.handleTrigger(activity, activity, activity.lifecycleScope, repository, "app_open")
            // Launched in lifecycleScope, so the work is cancelled when the activity's lifecycle
            // is destroyed.
            activity.lifecycleScope.launch { paywallScheduleCoroutine(activity) }
            Unit
        }
    }
}

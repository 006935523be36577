/*
 * Decides once whether to queue the paywall: premium users, a not-yet-loaded subscription state
 * and a recent showing each skip it with their own log event; otherwise it records the paywall as
 * the pending destination and restarts the window.
 */
package app.onboarding

import coroutine.context.logEvent
import app.billing.ScriptsRepositoryHolder
import app.logging.AppLogger
import app.zalvalix.util2.ZalvalixUtils
import navigation.CameraDestination
import com.brilenix.zalvalix.MainActivity
import com.brilenix.zalvalix.ZalvalixApplication

internal suspend fun paywallScheduleCoroutine(activity: MainActivity) {
    val container = (activity.application as ZalvalixApplication).appComponent
    // Read once, so a state that loads later does not change this decision; null means not loaded.
    val isPremiumSnapshot = ScriptsRepositoryHolder.instance.isPremium.value

    when {
        isPremiumSnapshot == true -> {
            AppLogger.debug()
            logEvent("paywall_skipped_user_premium")
        }
        isPremiumSnapshot == null -> {
            AppLogger.debug()
            logEvent("paywall_skipped_subscription_state_not_loaded")
        }
        // Checked only after the premium and null cases; when isStale(60_000L) is true the paywall
        // is skipped and logged as recently shown.
        container.isStale(60_000L) -> {
            AppLogger.debug()
            logEvent("paywall_skipped_recently_shown")
        }
        else -> {
            // This only records a pending destination. resetTimestamp restarts the window that
            // isStale checks above.
            ZalvalixUtils.pendingNavigation = CameraDestination.Paywall
            container.resetTimestamp()
            logEvent("paywall_scheduled_to_show")
            AppLogger.debug()
        }
    }
}

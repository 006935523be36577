/*
 * Starts an in-app review request unless a prompt was shown within the last 15 minutes. Skips and
 * synchronous failures are logged as events whose names carry an optional suffix.
 */
package app.review

import app.onboarding.UuidDataStore
import coroutine.context.logEvent
import app.logging.AppLogger
import com.google.android.play.core.review.ReviewManagerFactory
import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope

internal suspend fun reviewPromptCoroutine(
    reviewManager: UuidDataStore,
    suffix: String,
    context: Context,
    activity: Activity,
    lifecycleOwner: LifecycleCoroutineScope
) {
    // An empty suffix adds nothing, while "home" gives "_home".
    val suffixWithUnderscore = if (suffix.isNotEmpty()) "_$suffix" else ""

    // Skip when a prompt was shown within the last 15 minutes
    if (reviewManager.isRatingPromptShownWithin(15L * 60 * 1000)) {
        AppLogger.info()
        logEvent("rating_prompt_skipped_recently_shown$suffixWithUnderscore")
        return
    }

    try {
        // Prefers the application context and falls back to the given context when it is null.
        val safeContext = context.applicationContext ?: context
        val playReviewManager = ReviewManagerFactory.create(safeContext)

        val requestTask = playReviewManager.requestReviewFlow()
        // The rest of the flow runs asynchronously in the listener, which receives the raw suffix,
        // so this catch covers only failures while setting up the request.
        requestTask.addOnCompleteListener(ReviewFlowListener(playReviewManager, activity, suffix, lifecycleOwner, reviewManager))
    } catch (e: Exception) {
        AppLogger.error()
        logEvent(
            "rating_prompt_error$suffixWithUnderscore",
            mapOf("error" to (e.message ?: "unknown"))
        )
    }
}

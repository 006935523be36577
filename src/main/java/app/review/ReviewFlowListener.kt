package app.review

import android.app.Activity
import androidx.lifecycle.LifecycleCoroutineScope
import app.logging.AppLogger
import app.onboarding.UuidDataStore
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import coroutine.context.logEvent
import kotlinx.coroutines.launch

/**
 * Completes a review-flow request: launches the review flow for [trigger] and, once it has run,
 * records the prompt's time so that it is not asked again within 15 minutes. A failed request is
 * logged as rating_request_failed_<trigger>.
 */
class ReviewFlowListener(
    private val manager: ReviewManager,
    private val activity: Activity,
    private val trigger: String,
    private val scope: LifecycleCoroutineScope,
    private val store: UuidDataStore,
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        val suffix = if (trigger.isNotEmpty()) "_$trigger" else ""
        if (task.isSuccessful) {
            manager.launchReviewFlow(activity, task.result).addOnCompleteListener {
                scope.launch { store.setRatingPromptShownNow() }
            }
        } else {
            logEvent("rating_request_failed$suffix", mapOf("error" to (task.exception?.message ?: "unknown")))
            AppLogger.w()
        }
    }
}

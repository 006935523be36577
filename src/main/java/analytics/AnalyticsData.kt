package analytics

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import app.onboarding.UuidDataStore
import app.review.reviewPromptCoroutine
import kotlinx.coroutines.launch

/**
 * The rating-prompt trigger (kind 4 of the app's merged callback classes). Each call asks for a
 * Play Store rating for [trigger] (app_open, tutorial_completed, gallery_open, video_editor_open)
 * unless one was asked within 15 minutes.
 */
class AnalyticsData(private val kind: Int) {
    fun handleTrigger(context: Context, activity: Activity, scope: LifecycleCoroutineScope, store: UuidDataStore, trigger: String) {
        scope.launch { reviewPromptCoroutine(store, trigger, context, activity, scope) }
    }
}

package app.onboarding

import androidx.lifecycle.lifecycleScope
import com.brilenix.zalvalix.MainActivity
import kotlinx.coroutines.launch

internal suspend fun completeTutorialCoroutine(repository: UuidDataStore, activity: MainActivity) {
    // The tutorial is marked completed before the flags are reset and the tutorial_completed
    // trigger fires.
    repository.setWelcomeTutorialCompleted()
    activity.selectedItem.value = false
    activity.isVisible.value = false
    activity.gestureHelper.handleTrigger(activity, activity, activity.lifecycleScope, repository, "tutorial_completed")
    // The paywall check runs in its own coroutine, so this function does not wait for it.
    activity.lifecycleScope.launch { paywallScheduleCoroutine(activity) }
}

/*
 * Reads whether the welcome tutorial is completed, sets the activity's three flags to match, and
 * requests notification permission with a callback for what follows.
 */
package app.onboarding

import coroutine.context.logEvent
import com.brilenix.zalvalix.MainActivity

internal suspend fun checkTutorialStateCoroutine(repository: UuidDataStore, activity: MainActivity) {
    val isCompleted = repository.isWelcomeTutorialCompleted()
    // The logged suffix is the inverse, so a first run logs should_show_tutorial_true.
    logEvent("should_show_tutorial_${isCompleted.not()}")
    if (isCompleted) {
        activity.selectedItem.value = false
        activity.isVisible.value = false
        activity.isRecording.value = false
        // Variant 1 takes TutorialCompletedAction's other branch: it runs the app_open trigger and
        // schedules the paywall.
        activity.requestNotificationPermission(TutorialCompletedAction(activity, repository, 1))
    } else {
        activity.selectedItem.value = false
        activity.isVisible.value = true
        activity.isRecording.value = true
        // isRecording makes TutorialVisibilityContent show a full-screen background until
        // ActivityCallback phase 1 clears it and sets selectedItem, which switches to the tutorial
        // overlay.
        activity.requestNotificationPermission(ActivityCallback(activity, 1))
    }
}

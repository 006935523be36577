/*
 * Picks its action by phase: 0 clears isVisible, 1 clears isRecording and sets selectedItem, 2 and
 * 3 return the view-model factory and store, any other value returns the creation extras.
 */
package app.onboarding

import com.brilenix.zalvalix.MainActivity

internal class ActivityCallback(
    private val activity: MainActivity,
    private val phase: Int
): Function0<Any> {
    override fun invoke(): Any = when (phase) {
        0 -> { activity.isVisible.value = false; Unit }
        1 -> { activity.isRecording.value = false; activity.selectedItem.value = true; Unit }
        2 -> activity.defaultViewModelProviderFactory
        3 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}

/*
 * Composes the tutorial content chosen by variant: variant 0 wraps TutorialVisibilityContent in an
 * animated visibility driven by the activity flags; variant 1 draws the tutorial overlay directly
 * with its finish and dismiss callbacks; other variants draw nothing.
 */
package app.onboarding

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import app.zalvalix.util2.ZalvalixUtils
import com.brilenix.zalvalix.MainActivity

class TutorialContentWrapper(
    private val activity: MainActivity,
    private val innerPadding: Float,
    private val target: Any,
    private val variant: Int,
    private val callback: Any
) {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                // Shown while either the tutorial overlay is selected or the first-run background
                // is active; selectedItem is compared to true rather than read directly.
                val visible = activity.selectedItem.value == true || activity.isRecording.value
                // No enter transition, so the content appears at once, but it fades out once both
                // flags are false.
                AnimatedVisibility(
                    visible = visible,
                    enter = EnterTransition.None,
                    exit = fadeOut()
                ) {
                    // target is passed as onComplete, so for variant 0 it must be a
                    // TutorialCompletedAction.
                    TutorialVisibilityContent(0, innerPadding, activity, target).run { Show() }
                }
            }
            1 -> {
                // target must be a no-argument function and callback an ActivityCallback, or these
                // casts throw.
                @Suppress("UNCHECKED_CAST")
                val onFinish = target as () -> Any?
                val onDismiss = callback as ActivityCallback
                ZalvalixUtils.tutorialOverlay(innerPadding, onFinish, onDismiss)
            }
            else -> {
                // The export-status overlay (ExportStatus over the editor's TimelineContent) is not
                // in the tree: nothing is drawn.
            }
        }
    }
}

/*
 * Chooses the main screen layout by kind: 0 draws the menu bar from the activity's current state
 * values, 1 wraps that same menu bar in the scripts content container, and any other value wraps
 * content laid out above the bottom inset.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.brilenix.zalvalix.MainActivity

@Composable
fun MainScreenContent(
    activity: MainActivity, menuAction: TutorialCompletedAction, kind: Int
) {
    when (kind) {
        0 -> {
            // Each menu button gets its own MenuClickAction, told apart by index 0, 1 or 2.
            MainMenuBar(
                MenuClickAction(activity, menuAction, 0),
                MenuClickAction(activity, menuAction, 1),
                MenuClickAction(activity, menuAction, 2),
                activity.currentDestination.value,
                activity.bottomInsetPx.value,
                activity.cameraState.value,
                activity.menuEnabled.value,
                activity.menuHighlighted.value,
                activity.tutorialActive.value == true,
                activity.viewModel().uiState.collectAsState().value,
            )
        }
        1 -> {
            ScriptsFragmentContent.Content(null, false, false, false) {
                // Recurses once with kind 0, so the wrapped content is the menu bar itself.
                MainScreenContent(activity, menuAction, 0)
            }
        }
        else -> {
            val density = LocalDensity.current
            // Converts the pixel inset to dp; 0.dp when no inset is known yet.
            val bottomInset = activity.bottomInsetPx.value?.let { with(density) { it.toDp() } }
            val insetDp = bottomInset ?: 0.dp
            ScriptsFragmentContent.Content(null, false, false, false) {
                MainContentWithInset(activity, insetDp, menuAction)
            }
        }
    }
}

/*
 * Composes the scripts screen's top bar, primary button and padded secondary button, choosing one
 * by kind and wiring each to a ScreenActionsLambda. Kinds 1 and 3, and any kind not listed, wrap
 * kinds 0, 2 and 4 in ScriptsFragmentContent.Content.
 */
package app.zalvalix.scripts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.buttons.PrimaryButton
import app.fab.SecondaryButton
import app.onboarding.ScriptsFragmentContent
import app.topbar.TopBar

class ScreenComposable(private val kind: Int, private val owner: BaseScriptsFragment) {
    @Composable
    operator fun invoke() {
        when (kind) {
            // The toolbar height is passed as it is, and the bar's action is ScreenActionsLambda
            // kind 0, which navigates up.
            0 -> TopBar(owner.toolbarHeight.value, ScreenActionsLambda(0, owner))
            1 -> ScriptsFragmentContent.Content(null, false, false, false) { ScreenComposable(0, owner)() }
            // Kind 2 goes to the pending destination if one is stored, otherwise to the paywall.
            2 -> PrimaryButton(ScreenActionsLambda(2, owner))
            3 -> ScriptsFragmentContent.Content(null, false, false, false) { ScreenComposable(2, owner)() }
            4 -> Box(modifier = Modifier.padding(horizontal = 10.dp)) {
                // Kind 3 goes to the pending destination if one is stored, otherwise to settings.
                SecondaryButton(ScreenActionsLambda(3, owner))
            }
            else -> ScriptsFragmentContent.Content(null, false, false, false) { ScreenComposable(4, owner)() }
        }
    }
}

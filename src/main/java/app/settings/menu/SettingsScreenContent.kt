/*
 * Builds the settings screen in Compose: a back bar and the item list, with each callback bound to
 * a SettingsClickAction or SupportLaunchAction with a fixed index. A sign-out confirmation dialog
 * is drawn on top when the fragment's expandedState flag is true and the auth state is signed in.
 * The sign-out item raises that flag, and the dialog's close action lowers it.
 */
package app.settings.menu

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import app.components.BackNavigationBar
import app.lambda.DispatchLambda
import app.onboarding.UuidDataStore
import app.zalvalix.util.ZalvalixUtils
import app.util2.ShowDialog
import auth.signin.AuthState
import auth.signin.AuthStateSignedIn
import com.brilenix.zalvalix.screens.settings.SettingsFragment

@Composable
fun SettingsScreenContent(
    horizontalPadding: Dp,
    verticalPadding: Dp,
    settingsFragment: SettingsFragment,
    uiState: AuthState,
    sessionIdSource: UuidDataStore,
    composeView: ComposeView,
) {
    Column(
        modifier = Modifier.padding(top = horizontalPadding, bottom = verticalPadding)
    ) {
        // Index 0 calls navigateUp on the fragment's NavController.
        BackNavigationBar(SettingsClickAction(settingsFragment, caseIndex = 0))
        // Sign-in, sign-out and the link items all map to SettingsClickAction indexes 1–8. Support
        // and feedback use SupportLaunchAction because they need the session ID store.
        ZalvalixUtils.SettingsScreen(
            onBecomePremiumMemberCodeClick  = SettingsClickAction(settingsFragment, caseIndex = 3),
            onRedeemCodeClick               = SettingsClickAction(settingsFragment, caseIndex = 4),
            onDiscordCommunityClick         = SettingsClickAction(settingsFragment, caseIndex = 5),
            onInstagramCommunityClick       = SettingsClickAction(settingsFragment, caseIndex = 6),
            onPrivacyPolicyClick            = SettingsClickAction(settingsFragment, caseIndex = 7),
            onSupportClick                  = SupportLaunchAction(settingsFragment, sessionIdSource, caseIndex = 0),
            onFeedbackAndSuggestionsClick   = SupportLaunchAction(settingsFragment, sessionIdSource, caseIndex = 1),
            onCancelSubscriptionClick       = SettingsClickAction(settingsFragment, caseIndex = 8),
            onSignIn                        = SettingsClickAction(settingsFragment, caseIndex = 1),
            onSignOut                       = SettingsClickAction(settingsFragment, caseIndex = 2),
        )
    }

    // Both conditions must hold. If the flag is true but the user is not signed in, no dialog
    // appears. The smart cast is what makes email readable.
    if (settingsFragment.expandedState.value && uiState is AuthStateSignedIn) {
        // Closing uses index 9, which falls into SettingsClickAction's else branch. That branch
        // logs sign_out_cancelled and clears expandedState, so the dialog's condition becomes
        // false.
        ShowDialog(
            message = uiState.email,
            onClose = SettingsClickAction(settingsFragment, caseIndex = 9),
            action = DispatchLambda(23, settingsFragment, composeView),
        )
    }
}

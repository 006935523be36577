package com.brilenix.zalvalix.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.onboarding.ScriptsFragmentContent
import app.onboarding.UuidDataStore
import app.settings.menu.SettingsScreenContent
import auth.signin.AuthViewModel

/**
 * The settings screen in the app theme, following the sign-in state. The fragment's ComposeView
 * already keeps clear of the system bars, so no extra padding is added here. The fragment's
 * postponed enter transition starts once the screen is first composed.
 */
@Composable
fun SettingsScreen(fragment: SettingsFragment, uuidStore: UuidDataStore, composeView: ComposeView) {
    val authState = AuthViewModel.authState.collectAsState().value
    LaunchedEffect(Unit) { fragment.startPostponedEnterTransition() }
    ScriptsFragmentContent.Content(null, false, false, false) {
        SettingsScreenContent(0.dp, 0.dp, fragment, authState, uuidStore, composeView)
    }
}

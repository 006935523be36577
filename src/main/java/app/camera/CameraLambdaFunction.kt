/*
 * Maps the camera screen phase together with navigation, notification and text state into the
 * values the camera UI draws, plus two composable icons. CameraLambdaFunction and
 * CameraControlsFunction branch on CameraScreenState ordinals, so reordering that enum changes
 * their results. TextStateFunction copies the mutable text settings and takes only the display
 * value from the derived state.
 */
package app.camera

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.camera.state.CameraDerivedState
import app.camera.state.CameraScreenState
import app.camera.state.CameraTab
import app.camera.state.CameraUiState
import app.camera.state.LoadedState
import app.camera.state.MutableTextState
import app.camera.state.NavigationClosed
import app.camera.state.NotificationSlide
import app.camera.state.NotificationState
import app.camera.state.SettingTab
import app.camera.state.TextState
import app.camera2.SwipeDirection

data object CameraLambdaFunction : Function2<CameraScreenState, CameraUiState, CameraDerivedState> {
    override operator fun invoke(
        cameraScreenState: CameraScreenState,
        navigationState: CameraUiState
    ): CameraDerivedState {
        val currentMode = navigationState is LoadedState
        // Settings mode needs a LoadedState whose destination is a SettingTab; speedTabActive
        // further needs that tab to be SPEED.
        val isSettingsMode = currentMode && (navigationState as LoadedState).destination is SettingTab
        val speedTabActive =
            currentMode && ((navigationState as LoadedState).destination as? SettingTab)?.tab == CameraTab.SPEED
        // While settings are open the screen phase is ignored: the speed tab yields Custom(true,
        // true) and any other settings tab yields Default.
        return if (isSettingsMode) {
            CameraDerivedState(
                if (speedTabActive) CameraDerivedState.Custom(true, true) else CameraDerivedState.Default
            )
        } else {
            // Branches by CameraScreenState ordinal
            when (cameraScreenState.ordinal) {
                0, 1, 2, 3, 4, 5, 6, 7, 10, 11 -> CameraDerivedState(
                    CameraDerivedState.Default
                )

                // Ordinals 8 and 9 are the only phases given Custom(false, false); an ordinal
                // absent from both lists throws UnsupportedStateException.
                8, 9 -> CameraDerivedState(
                    CameraDerivedState.Custom(false, false)
                )

                else -> throw UnsupportedStateException()
            }
        }
    }
}

data object NotificationStateFunction : Function2<NotificationState, CameraScreenState, NotificationState> {
    override operator fun invoke(
        notificationState: NotificationState,
        screenState: CameraScreenState
    ): NotificationState {
        // Any phase other than PREVIEWING replaces the notification with a rightward slide; in
        // PREVIEWING the given state passes through unchanged.
        return if (screenState != CameraScreenState.PREVIEWING) NotificationSlide(SwipeDirection.RIGHT) else notificationState
    }
}

data object CameraControlsFunction : Function2<CameraScreenState, CameraUiState, CameraControlsState> {
    override operator fun invoke(
        screenStateValue: CameraScreenState,
        navigationStateValue: CameraUiState
    ): CameraControlsState {
        val ordinal = screenStateValue.ordinal
        // Example: ordinal 0 shows only the primary control, ordinals 1 and 10 show both, and
        // every other ordinal hides both; each shows only while navigation is NavigationClosed.
        val primaryVisible = ordinal == 0 || ordinal == 1 || ordinal == 10
        val secondaryVisible = ordinal == 1 || ordinal == 10
        val navigationClosed = navigationStateValue is NavigationClosed
        return CameraControlsState(
            primaryVisible && navigationClosed,
            secondaryVisible && primaryVisible && navigationClosed
        )
    }
}

data object TextStateFunction : Function2<CameraDerivedState, MutableTextState, TextState> {
    override operator fun invoke(
        derivedTextState: CameraDerivedState,
        mutableTextState: MutableTextState
    ): TextState {
        return TextState(
            mutableTextState.script,
            mutableTextState.fontSizeSp,
            mutableTextState.textAlignment,
            mutableTextState.scrollPosition,
            mutableTextState.scrollingTextSpeed,
            mutableTextState.backgroundAlpha,
            derivedTextState.display
        )
    }
}

/**
 * The flip icon fills three quarters of the available width; the settings icon below fills 85%.
 */
val flipCameraIcon: @Composable () -> Unit = {
    Icon(painterResource(2131231012), "Flip camera", Modifier.fillMaxWidth(0.75f))
}

val cameraSettingsIcon: @Composable () -> Unit = {
    Icon(painterResource(2131231049), "Camera Settings", Modifier.fillMaxWidth(0.85f))
}

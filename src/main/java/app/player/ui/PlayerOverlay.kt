/*
 * Shows a fading progress section over the player and decides from the view model's two state
 * flows when it is visible. A launched effect reruns whenever the play, load or scrub state, the
 * cropping mode or the auto-hide flag changes. Each run writes the visibility flag that
 * AnimatedVisibility reads. While playing, the first run shows the controls and arms auto-hide.
 * Arming changes one of the effect's keys, so the effect restarts, waits the delay and then hides
 * the controls.
 */
package app.player.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import app.zalvalix.editor.VideoEditorViewModel
import app.video.state.VideoEditorUiState
import app.zalvalix.util.ZalvalixUtils.Companion.ProgressSection
import kotlinx.coroutines.delay

object PlayerOverlay {

    private val scrimColor = Color(0x66000000)
    private const val AutoHideDelayMs = 800L

    @Composable
    fun ControlsOverlay(modifier: Modifier, viewModel: VideoEditorViewModel = viewModel()) {
        val fadeSpec = tween<Float>(durationMillis = 300)
        val playerState = viewModel.editorState.collectAsState().value
        val timelineState = viewModel.uiState.collectAsState().value

        val controlsVisible = remember { mutableStateOf(false) }
        val autoHideArmed = remember { mutableStateOf(false) }
        // True only in the Cropping UI state, and in that state the effect hides the controls.
        val keepVisible = timelineState is VideoEditorUiState.Cropping

        LaunchedEffect(
            playerState.isPlaying,
            playerState.isLoaded,
            playerState.isScrubbing,
            keepVisible,
            autoHideArmed.value,
        ) {
            // Being unloaded, scrubbing or cropping takes precedence over the play state, so the
            // controls are hidden.
            if (!playerState.isLoaded || playerState.isScrubbing || keepVisible) {
                controlsVisible.value = false
                return@LaunchedEffect
            }

            if (playerState.isPlaying) {
                if (!autoHideArmed.value) {
                    autoHideArmed.value = true
                    controlsVisible.value = true
                    return@LaunchedEffect
                }

                // If any key changes during this 800 ms wait, the effect is cancelled and this
                // hide step never runs.
                delay(AutoHideDelayMs)
                controlsVisible.value = false
                return@LaunchedEffect
            }

            // When the player is loaded and paused, the controls stay shown and no timer runs.
            controlsVisible.value = true
        }

        AnimatedVisibility(
            visible = controlsVisible.value,
            modifier = modifier,
            enter = fadeIn(animationSpec = fadeSpec),
            exit = fadeOut(animationSpec = fadeSpec),
            content = {
                ProgressSection(
                    viewModel = viewModel,
                )
            },
        )
    }
}

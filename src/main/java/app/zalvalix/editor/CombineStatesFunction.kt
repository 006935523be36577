/*
 * Merges the player, screen and preview states into one PlayerUiState on every call. The screen
 * state picks the duration shown, the selection exposed and the indicator flag, while the playback
 * fields are copied from the player state.
 */
package app.zalvalix.editor

import app.videoplayer.CutTool
import app.videoplayer.EditingScreen
import app.videoplayer.ExportScreen
import app.videoplayer.LoadedPreview
import app.videoplayer.PlayerUiState
import app.videoplayer.PreviewScreen
import app.videoplayer.PreviewState
import app.videoplayer.ScreenState
import app.videoplayer.TrimPreview
import app.videoplayer.TrimTool
import app.videoplayer.VideoPlayerState

class CombineStatesFunction : Function3<VideoPlayerState, ScreenState, PreviewState, PlayerUiState> {
    override fun invoke(
        playerState: VideoPlayerState,
        screenState: ScreenState,
        previewState: PreviewState,
    ): PlayerUiState {
        // A trimmed preview or the trim tool replaces the player's own duration.
        val overrideTotalDurationMs: Long? =
            if (screenState is PreviewScreen && screenState.content is TrimPreview) {
                (screenState.content as TrimPreview).duration?.let { Sb.a_2.D(it) }
            } else if (screenState is EditingScreen) {
                val tool = screenState.tool
                if (tool is TrimTool) {
                    tool.duration?.let { Sb.a_2.D(it) }
                } else {
                    null
                }
            } else {
                null
            }
        // Falls back to the player's durationMs when no trim override applies or when the trim
        // duration itself is null. For example, an EditingScreen with a CutTool uses the player's
        // value.
        val duration = overrideTotalDurationMs ?: playerState.durationMs
        // An EditingScreen's selection wins over the preview's, so the selection being edited is
        // shown even after a preview has loaded.
        val editorMode = if (screenState is EditingScreen) screenState.selection else if (previewState is LoadedPreview) previewState.selection else null
        // Holds the loaded preview's script, and is null on ExportScreen even when a preview is
        // loaded.
        val loadedTotalDurationMs =
            if (previewState is LoadedPreview && screenState !is ExportScreen) {
                previewState.script
            } else {
                null
            }
        val playerIdentifier = playerState.playerIdentifier

        // The arguments are positional and must follow the order of the PlayerUiState constructor.
        // The fourth argument is true while the player is either playing or seeking.
        return PlayerUiState(
            playerIdentifier,
            playerState.playbackError,
            duration,
            playerState.isPlaying || playerState.isSeeking,
            playerState.positionMs,
            playerState.primaryTrack,
            editorMode,
            loadedTotalDurationMs,
            deleteLoadingIndicatorVisible(screenState),
            playerState.secondaryTrack,
            playerState.isLooping,
        )
    }

    /**
     * True for a PreviewScreen showing a TrimPreview, or for an EditingScreen whose tool is a
     * CutTool or a TrimTool. Every other screen gives false.
     */
    fun deleteLoadingIndicatorVisible(it: ScreenState): Boolean {
        val previewState: PreviewScreen? = it as? PreviewScreen
        if ((previewState != null && (previewState.content is TrimPreview))) {
            return true
        } else {
            return it is EditingScreen && (it.tool is CutTool || it.tool is TrimTool)
        }
    }
}

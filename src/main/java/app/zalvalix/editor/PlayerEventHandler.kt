/*
 * Turns Media3 player callbacks into PlayerEvent messages for the editor fragment's view model,
 * logging most of them on the way. Each onEvents call carries a set of event ids. For each id, the
 * handler reads the player's current state, so all ids in one batch see the same values.
 */
package app.zalvalix.editor

import androidx.media3.common.Player
import app.logging.AppLogger
import app.video.events.PlayerEvent
import app.video.model.Ratio
import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment

class PlayerEventHandler(private val fragment: VideoEditorBottomSheetFragment) : Player.Listener {
    override fun onEvents(player: Player, events: Player.Events) {
        // The view model is fetched from the fragment on every callback rather than kept in a
        // field.
        val viewModel = fragment.viewModel
        val size = events.size()
        // Ids with no branch below are ignored, and the loop moves on to the next id.
        for (i in 0 until size) {
            // Each entry of the set is a numeric player event id
            when (events.get(i)) {
                // The duration is sent when the player is ready. Any other state is just logged.
                Player.EVENT_PLAYBACK_STATE_CHANGED -> if (player.playbackState == Player.STATE_READY) {
                    // DurationChanged is sent before VideoReady, so the duration is already
                    // delivered when the ready event arrives.
                    AppLogger.debug(player.playbackState, player.duration)
                    viewModel.onPlayerEvent(PlayerEvent.DurationChanged(player.duration))
                    viewModel.onPlayerEvent(PlayerEvent.VideoReady)
                } else {
                    AppLogger.debug(player.playbackState)
                }
                Player.EVENT_PLAY_WHEN_READY_CHANGED -> {
                    // Only logged; play state reaches the view model through
                    // EVENT_IS_PLAYING_CHANGED instead.
                    AppLogger.debug(player.playWhenReady)
                }
                Player.EVENT_IS_PLAYING_CHANGED -> {
                    AppLogger.debug(player.isPlaying)
                    viewModel.onPlayerEvent(PlayerEvent.IsPlayingChanged(player.isPlaying))
                }
                Player.EVENT_IS_LOADING_CHANGED -> {
                    viewModel.onPlayerEvent(PlayerEvent.LoadingChanged(player.isLoading))
                }
                Player.EVENT_PLAYER_ERROR -> {
                    val playerError = player.playerError
                    // A null error with this event is treated as cleared: a warning is logged and
                    // ErrorCleared is sent.
                    if (playerError == null) {
                        AppLogger.warn()
                        viewModel.onPlayerEvent(PlayerEvent.ErrorCleared)
                    } else {
                        AppLogger.error(playerError.toString())
                        viewModel.onPlayerEvent(PlayerEvent.PlayerError(playerError))
                    }
                }
                Player.EVENT_VIDEO_SIZE_CHANGED -> {
                    val width = player.videoSize.width
                    val height = player.videoSize.height
                    AppLogger.debug(width, height)
                    // Forwarded with no check on the numbers, so a size of 0 by 0 also reaches the
                    // view model.
                    viewModel.onPlayerEvent(PlayerEvent.VideoSizeChanged(Ratio(width, height)))
                }
                Player.EVENT_SURFACE_SIZE_CHANGED -> {
                    AppLogger.debug(player.surfaceSize.width, player.surfaceSize.height)
                    // A surface with width or height 0, as when no surface is attached, yields
                    // null, and nothing is sent.
                    val surfaceSize = if (player.surfaceSize.width > 0 && player.surfaceSize.height > 0) {
                        Ratio(player.surfaceSize.width, player.surfaceSize.height)
                    } else null
                    if (surfaceSize != null) viewModel.onPlayerEvent(PlayerEvent.ViewSizeChanged(surfaceSize))
                }
                Player.EVENT_RENDERED_FIRST_FRAME -> {
                    AppLogger.debug()
                    viewModel.onPlayerEvent(PlayerEvent.RenderedFirstFrame)
                }
            }
        }
    }
}

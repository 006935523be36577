package app.zalvalix.editor

import app.camera.compat.EventVisitor
import app.camera.compat.PlayerEvents
import app.logging.AppLogger
import app.player.VideoPlayer
import app.video.events.DurationChanged
import app.video.events.IsPlayingChanged
import app.video.events.NoError
import app.video.events.PlaybackEnded
import app.video.events.PlaybackFailed
import app.video.events.PlayWhenReadyChanged
import app.video.events.SurfaceSizeChanged
import app.video.events.VideoSizeChanged
import app.video.model.Ratio
import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment

/**
 * Turns player callbacks into view model player-state events. The view model is read from the
 * fragment on every callback, not cached.
 */
class PlayerEventHandler(private val fragment: VideoEditorBottomSheetFragment) : EventVisitor {
    override fun onEvents(player: VideoPlayer, events: PlayerEvents) {
        val viewModel = fragment.viewModel
        val eventSet = events.eventSet
        val size = eventSet.events.size()
        // One callback can carry several ids. They are handled in set order, and ids without a
        // branch are ignored.
        for (i in 0 until size) {
            // Each entry of the set is a numeric player event id
            when (eventSet[i]) {
                // The current position is sent as a DurationChanged only when the playback state
                // is 3. Any other state is just logged.
                4 -> if (player.getPlaybackState() == 3) {
                    player.getPlaybackState()
                    player.getCurrentPosition()
                    AppLogger.debug()
                    viewModel.handlePlayerState(DurationChanged(player.getCurrentPosition()))
                } else {
                    player.getPlaybackState()
                    AppLogger.debug()
                }
                5 -> {
                    player.getPlayWhenReady()
                    AppLogger.debug()
                    viewModel.handlePlayerState(PlayWhenReadyChanged(player.getPlayWhenReady()))
                }
                7 -> {
                    player.isPlaying()
                    AppLogger.debug()
                    viewModel.handlePlayerState(IsPlayingChanged(player.isPlaying()))
                }
                10 -> {
                    player.refreshPlaybackState()
                    val playerError = player.playbackInfo.playerError
                    if (playerError == null) {
                        AppLogger.warn()
                        viewModel.handlePlayerState(NoError)
                        return
                    } else {
                        playerError.toString()
                        AppLogger.error()
                        viewModel.handlePlayerState(PlaybackFailed(playerError))
                    }
                }
                24 -> {
                    player.refreshPlaybackState()
                    val loggedWidth = player.videoSize.width
                    player.refreshPlaybackState()
                    val loggedHeight = player.videoSize.height
                    AppLogger.debug()
                    player.refreshPlaybackState()
                    val width = player.videoSize.width
                    player.refreshPlaybackState()
                    val height = player.videoSize.height
                    // Unlike the surface size below, the video ratio is sent even when a side is
                    // zero.
                    viewModel.handlePlayerState(
                        VideoSizeChanged(Ratio(width, height))
                    )
                }
                25 -> {
                    player.refreshPlaybackState()
                    val loggedWidth = player.surfaceSize.width
                    player.refreshPlaybackState()
                    val loggedHeight = player.surfaceSize.height
                    AppLogger.debug()
                    player.refreshPlaybackState()
                    // A surface size is sent only when both sides are positive. Otherwise
                    // surfaceSize stays null and no event is sent.
                    val surfaceSize = if (player.surfaceSize.width > 0) {
                        player.refreshPlaybackState()
                        if (player.surfaceSize.height > 0) {
                            player.refreshPlaybackState()
                            val width = player.surfaceSize.width
                            player.refreshPlaybackState()
                            val height = player.surfaceSize.height
                            Ratio(width, height)
                        } else null
                    } else null
                    if (surfaceSize != null) viewModel.handlePlayerState(SurfaceSizeChanged(surfaceSize))
                }
                26 -> {
                    AppLogger.debug()
                    viewModel.handlePlayerState(PlaybackEnded)
                }
            }
        }
    }
}

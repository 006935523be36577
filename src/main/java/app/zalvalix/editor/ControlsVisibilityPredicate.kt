/*
 * Controls show on MainScreen, MenuScreen or OptionsScreen whatever the playback state, and on any
 * other screen only while the player is playing.
 */
package app.zalvalix.editor

import app.videoplayer.MainScreen
import app.videoplayer.MenuScreen
import app.videoplayer.OptionsScreen
import app.videoplayer.ScreenState
import app.videoplayer.VideoPlayerState

object ControlsVisibilityPredicate : Function2<VideoPlayerState, ScreenState, Boolean> {
    override fun invoke(
        playerState: VideoPlayerState,
        screenState: ScreenState,
    ): Boolean = (screenState is MainScreen) || (screenState is MenuScreen) || (screenState is OptionsScreen) || playerState.isPlaying
}

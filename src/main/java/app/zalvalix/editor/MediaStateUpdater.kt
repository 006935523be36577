package app.zalvalix.editor

import app.video.events.PlayerEvent
import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment
import kotlinx.coroutines.delay

/**
 * Mirrors the player's position into the view model: the position sought to at once, then the
 * player's own position every 100 ms. A new seek cancels the run (collectLatest) and starts the next.
 */
class MediaStateUpdater(val fragment: VideoEditorBottomSheetFragment) : suspend (Long?) -> Unit {
    override suspend fun invoke(soughtMs: Long?) {
        if (soughtMs != null) fragment.viewModel.onPlayerEvent(PlayerEvent.PositionChanged(soughtMs))
        while (true) {
            val player = fragment.player?.player ?: return
            fragment.viewModel.onPlayerEvent(PlayerEvent.PositionChanged(player.currentPosition))
            delay(100)
        }
    }
}

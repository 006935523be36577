/*
 * Maps each player state to whether it has a loop region, using hasSourceSelector (id 4), and
 * passes the Boolean to an ErrorHandler. collectLatest cancels an unfinished handling when a newer
 * value arrives.
 */
package app.zalvalix.editor

import app.player.PlayerController
import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment
import kotlinx.coroutines.flow.collectLatest

class ErrorCollector(
    val fragment: VideoEditorBottomSheetFragment,
    val playerHolder: PlayerController
) {

    suspend fun run() {
        fragment.viewModel
            .playerState
            .map(StateSelector.hasSourceSelector)
            .collectLatest(
                ErrorHandler(
                    fragment,
                    playerHolder
                )
            )
    }
}

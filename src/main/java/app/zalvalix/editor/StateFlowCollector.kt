/*
 * Maps each player state to its isPlaying flag with dimensionsSelector (id 2) and passes the flag
 * to a DimensionsUpdater. collectLatest drops an unfinished update for a newer value.
 */
package app.zalvalix.editor

import app.player.PlayerController
import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment
import kotlinx.coroutines.flow.collectLatest

class StateFlowCollector(
    val fragment: VideoEditorBottomSheetFragment,
    val playerHolder: PlayerController
) {

    suspend fun run() {
        fragment.viewModel
            .playerState
            .map(StateSelector.dimensionsSelector)
            .collectLatest(
                DimensionsUpdater(
                    fragment,
                    playerHolder
                )
            )
    }
}

/*
 * Maps each player state to its loop region with sourceSelector (id 0) and hands the region to a
 * SourceUpdater built from the player holder and the fragment callback. collectLatest cancels an
 * unfinished update when a newer region arrives.
 */
package app.zalvalix.editor

import app.player.PlayerController
import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment
import kotlinx.coroutines.flow.collectLatest

class PlayerStateCollector(
    val fragment: VideoEditorBottomSheetFragment,
    val playerHolder: PlayerController,
    val callback: FragmentCallback
) {

    suspend fun run() {
        fragment.viewModel
            .playerState
            .map(StateSelector.sourceSelector)
            .collectLatest(
                SourceUpdater(
                    playerHolder,
                    callback
                )
            )
    }
}

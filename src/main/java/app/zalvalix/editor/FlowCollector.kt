/*
 * Collects the player controller's state flow into a MediaStateUpdater for the fragment. The state
 * is force-unwrapped, so a null state throws NullPointerException before collecting starts.
 */
package app.zalvalix.editor

import app.player.PlayerController
import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment
import kotlinx.coroutines.flow.collectLatest

class FlowCollector(
    val fragment: VideoEditorBottomSheetFragment,
    val playerHolder: PlayerController
) {

    suspend fun run() {
        playerHolder
            .state!!
            .collectLatest(
                MediaStateUpdater(
                    fragment
                )
            )
    }
}

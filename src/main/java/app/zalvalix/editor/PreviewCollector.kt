/*
 * Maps each player state to an ActionableForPreviewCrop with previewCropSelector (id 1) and feeds
 * it to a PreviewCropUpdater. collectLatest restarts the updater for every new value.
 */
package app.zalvalix.editor

import app.player.PlayerController
import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment
import kotlinx.coroutines.flow.collectLatest

class PreviewCollector(
    val fragment: VideoEditorBottomSheetFragment,
    val playerHolder: PlayerController
) {

    suspend fun run() {
        fragment.viewModel
            .playerState
            .map(StateSelector.previewCropSelector)
            .collectLatest(
                PreviewCropUpdater(
                    fragment,
                    playerHolder
                )
            )
    }
}

/*
 * Hands each crop state from the view model to a ResultHandler for the fragment. A newer state
 * cancels a handling still in progress.
 */
package app.zalvalix.editor

import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment
import kotlinx.coroutines.flow.collectLatest

class ResultCollector(
    val fragment: VideoEditorBottomSheetFragment
) {

    suspend fun run() {
        fragment.viewModel
            .cropState
            .collectLatest(
                ResultHandler(
                    fragment
                )
            )
    }
}

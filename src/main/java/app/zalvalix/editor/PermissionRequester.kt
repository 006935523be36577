/*
 * Passes every player state from the view model to PermissionRequest, in order, and never cancels
 * an earlier handling.
 */
package app.zalvalix.editor

import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment

class PermissionRequester(
    val fragment: VideoEditorBottomSheetFragment
) {

    suspend fun run() {
        fragment.viewModel
            .playerState
            .collect(
                PermissionRequest
            )
    }
}

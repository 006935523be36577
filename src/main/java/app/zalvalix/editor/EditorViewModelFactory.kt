/*
 * Creates the editor's VideoEditorViewModel with the SavedStateHandle supplied by the saved-state
 * factory base. The gallery view model, repository, video URI and optional export action id are
 * passed through unchanged.
 */
package app.zalvalix.editor

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.gallery2.GalleryViewModel
import app.scripts.data.VideoRepository

class EditorViewModelFactory(
    private val playerStore: GalleryViewModel,
    private val repository: VideoRepository,
    private val videoUri: String,
    private val exportActionId: String?,
) : AbstractSavedStateViewModelFactory() {
    @Suppress("UNCHECKED_CAST")
    public override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T {
        // Passes for VideoEditorViewModel or any of its supertypes, such as ViewModel, and rejects
        // any unrelated class.
        if (!modelClass.isAssignableFrom(VideoEditorViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        return VideoEditorViewModel(
            this.playerStore,
            this.repository,
            this.videoUri,
            this.exportActionId,
            handle,
        ) as T
    }
}

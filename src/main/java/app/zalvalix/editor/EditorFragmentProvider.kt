/*
 * Supplies a value chosen by index for the editor bottom sheet. Index 0 yields a view-model
 * factory for GalleryViewModel, 3 and 4 yield the fragment itself, and every other index yields an
 * EditorViewModelFactory built from the fragment's arguments.
 */
package app.zalvalix.editor

import app.gallery2.GalleryViewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.brilenix.zalvalix.ZalvalixApplication
import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment

class EditorFragmentProvider(
    private val fragment: VideoEditorBottomSheetFragment,
    private val index: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (this.index) {
            0 -> {
                // Requires the fragment to be attached and the application to be a
                // ZalvalixApplication; otherwise the call or the cast throws.
                val application = this.fragment.requireActivity().application
                val billing = (application as ZalvalixApplication).billing
                // The gallery's view model (for deleteVideo) over the app's video repository.
                return viewModelFactory { initializer { GalleryViewModel(billing) } }
            }

            3 -> {
                return this.fragment
            }
            4 -> {
                return this.fragment
            }
            else -> {
                val argument = this.fragment
                val argument2 = argument.galleryViewModel
                val application = argument.requireActivity().application
                val repository = (application as ZalvalixApplication).billing
                // The video_uri argument must be present, because a null fails the String cast.
                // The export action id may be null.
                val string = (argument.requireArguments().getString("video_uri") as String)
                val string2 = argument.requireArguments().getString("export_immediately_action_id")
                return EditorViewModelFactory(argument2, repository, string, string2)
            }
        }
    }
}

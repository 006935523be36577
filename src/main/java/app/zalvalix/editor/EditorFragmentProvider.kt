package app.zalvalix.editor

import app.contextfactory.ContextViewModelFactory
import app.gallery2.GalleryViewModel
import app.repositoryfactory.RepositoryViewModelFactory
import com.brilenix.zalvalix.ZalvalixApplication
import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment

/**
 * index selects what invoke returns. Both 3 and 4 return the fragment itself, and any index
 * outside 0 to 4 builds the editor factory.
 */
class EditorFragmentProvider(
    private val fragment: VideoEditorBottomSheetFragment,
    private val index: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (this.index) {
            1 -> {
                // Index 1 runs S() only for its effect and returns Unit.
                this.fragment.S()
                return Unit
            }

            2 -> {
                val requireContext = this.fragment.d()
                return ContextViewModelFactory(requireContext)
            }

            0 -> {
                val application = this.fragment.M().application
                val billing = (application as ZalvalixApplication).billing
                return RepositoryViewModelFactory(billing)
            }

            3 -> {
                return this.fragment
            }
            4 -> {
                return this.fragment
            }
            else -> {
                val argument = this.fragment
                val argument2 = (argument.videoEditorViewModel.value as GalleryViewModel)
                val application = argument.M().application
                val repository = (application as ZalvalixApplication).billing
                // A missing video_uri argument makes the cast throw. export_immediately_action_id
                // may be null and is passed on as is.
                val string = (argument.N().getString("video_uri") as String)
                val string2 = argument.N().getString("export_immediately_action_id")
                return EditorViewModelFactory(argument2, repository, string, string2)
            }
        }
    }
}

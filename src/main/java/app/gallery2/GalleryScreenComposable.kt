package app.gallery2

import actions.ComposeHelper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.brilenix.zalvalix.screens.gallery.GalleryFragment
import app.billing.ScriptsRepositoryHolder
import uikit.Scaffold

class GalleryScreenComposable(
    private val count: MutableIntState,
    private val isDialogOpen: MutableState<Boolean>,
    private val isDeleting: MutableState<Boolean>,
    private val fragment: GalleryFragment,
    private val deleteAction: DeleteSelectedAction,
    private val mode: Int
) {
    @Composable
    fun Content() {
        // Mode 0 draws the selection bar. Any other mode wraps it in a Scaffold and recurses with
        // mode 0, so there is at most one level of nesting.
        when (mode) {
            0 -> {
                // Read on every recomposition. The cast lets null through, but a non-Boolean value
                // throws ClassCastException.
                val writeExternalStorage =
                    ScriptsRepositoryHolder.instance.writePermission.state().value as Boolean?
                ComposeHelper.SelectionBar(
                    count.intValue,
                    GalleryPermissionBlock(
                        writeExternalStorage,
                        isDialogOpen,
                        isDeleting,
                        fragment,
                        deleteAction
                    )
                )
            }

            else -> Scaffold(null, false, false, false) {
                GalleryScreenComposable(
                    count,
                    isDialogOpen,
                    isDeleting,
                    fragment,
                    deleteAction,
                    0
                ).Content()
            }
        }
    }
}

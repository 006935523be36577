/*
 * Draws the gallery's dialog layer: the storage-permission dialog, the delete confirmation and the
 * notice raised when permission is denied. Visibility comes from the two shared MutableState
 * flags, which DeleteDialogToggleAction and DialogDismissAction set, and from the shared count.
 * The non-zero mode wraps the same content in ScriptsFragmentContent by building a mode-0 instance
 * inside it.
 */
package app.gallery2

import app.dialog.StoragePermissionDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.brilenix.zalvalix.screens.gallery.GalleryFragment
import components.CloseAwareButton
import app.dispatch.PremiumDialog.DialogContent
import kotlin.jvm.internal.Ref
import androidx.recyclerview.selection.SelectionTracker
import app.onboarding.ScriptsFragmentContent

class GalleryBodyComposable(
    private val fragment: GalleryFragment,
    private val isNoticeOpen: MutableState<Boolean>,
    private val isDeleteDialogOpen: MutableState<Boolean>,
    private val deleteAction: DeleteSelectedAction,
    private val count: MutableIntState,
    private val selectionRef: Ref.ObjectRef<SelectionTracker<String>?>,
    private val mode: Int
) {
    @Composable
    fun Content() {
        when (mode) {
            0 -> {
                StoragePermissionDialog(
                    fragment.viewModel.dialogState.collectAsState().value,
                    GalleryLambda(fragment, 3),
                    StoragePermissionRequest(fragment, deleteAction, 1)
                )
                val isDeleteDialogVisible by isDeleteDialogOpen
                val isNoticeVisible by isNoticeOpen
                // The delete dialog takes priority over the notice, so with both flags true only
                // the dialog shows. A count of 0 hides the dialog even when its flag is set, which
                // lets the notice show instead.
                if (isDeleteDialogVisible && count.intValue > 0) {
                    // Confirming uses a fresh mode-0 DeleteSelectedAction, so it deletes the
                    // selection whatever mode the injected deleteAction has.
                    DialogContent(
                        "recording",
                        count.intValue,
                        DeleteDialogToggleAction(
                            selectionRef,
                            isDeleteDialogOpen,
                            isNoticeOpen,
                            false
                        ),
                        DeleteSelectedAction(selectionRef, fragment, 0)
                    )
                } else if (isNoticeVisible) {
                    // The action is remembered per pair of states, so every recomposition reuses
                    // one dismiss action that resets both flags.
                    CloseAwareButton(onClose = remember(isNoticeOpen, isDeleteDialogOpen) {
                        DialogDismissAction(
                            isNoticeOpen,
                            isDeleteDialogOpen,
                            false
                        )
                    })
                }
            }

            else -> {
                ScriptsFragmentContent.Content(null, false, false, false) {
                    GalleryBodyComposable(
                        fragment,
                        isNoticeOpen,
                        isDeleteDialogOpen,
                        deleteAction,
                        count,
                        selectionRef,
                        0
                    ).Content()
                }
            }
        }
    }
}

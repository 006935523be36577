/*
 * Click action for the selection bar that passes storage-permission handling to
 * runWithStoragePermission. On deny it closes the delete dialog and raises the notice. Its request
 * path asks for WRITE_EXTERNAL_STORAGE.
 */
package app.gallery2

import androidx.compose.runtime.MutableState
import com.brilenix.zalvalix.screens.gallery.GalleryFragment
import permissions.runWithStoragePermission

class GalleryPermissionBlock(
    private val writeExternalStorage: Boolean?,
    private val isNoticeOpen: MutableState<Boolean>,
    private val isDeleteDialogOpen: MutableState<Boolean>,
    private val fragment: GalleryFragment,
    private val deleteAction: DeleteSelectedAction
) : () -> Unit {
    override fun invoke() {
        // writeExternalStorage is true or null as built by GalleryScreenComposable, never false.
        runWithStoragePermission(
            tag = "Gallery",
            permission = writeExternalStorage,
            onDeny = DialogDismissAction(isNoticeOpen, isDeleteDialogOpen, true),
            onFinally = GalleryLambda(fragment, 2),
            requestPermission = StoragePermissionRequest(fragment, deleteAction, 0),
            afterRequest = PermissionResultAction(deleteAction, 1)
        )
    }
}

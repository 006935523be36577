/*
 * Asks the fragment's menuHelper for WRITE_EXTERNAL_STORAGE and sends the result to the delete
 * action through AddedFragmentAction. Mode 0 is used by GalleryPermissionBlock, and other values
 * are used by GalleryBodyComposable's permission dialog.
 */
package app.gallery2

import android.Manifest
import com.brilenix.zalvalix.screens.gallery.GalleryFragment

class StoragePermissionRequest(
    private val fragment: GalleryFragment,
    private val deleteAction: DeleteSelectedAction,
    private val delete: Int
) : () -> Unit {
    override fun invoke() {
        when (delete) {
            0 -> {
                fragment.menuHelper.request(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                false,
                AddedFragmentAction(fragment, PermissionResultAction(deleteAction, 0))
            )
            }

            else -> {
                // This branch differs from mode 0 only in the boolean flag passed to request and
                // in the PermissionResultAction mode.
                fragment.menuHelper.request(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    true,
                    AddedFragmentAction(
                        fragment,
                        PermissionResultAction(deleteAction, 2)
                    )
                )
            }
        }
    }
}

/*
 * Shows the selection bar with the current selected count and uses a GalleryPermissionBlock as its
 * action, which runs the permission check before deletion. Mode 0 draws the bar, and other modes
 * nest a mode-0 instance in ScriptsFragmentContent.
 */
package app.gallery2

import actions.ComposeHelper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.brilenix.zalvalix.screens.gallery.GalleryFragment
import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.onboarding.ScriptsFragmentContent

class GalleryScreenComposable(
    private val count: MutableIntState,
    private val isNoticeOpen: MutableState<Boolean>,
    private val isDeleteDialogOpen: MutableState<Boolean>,
    private val fragment: GalleryFragment,
    private val deleteAction: DeleteSelectedAction,
    private val mode: Int
) {
    @Composable
    fun Content() {
        when (mode) {
            0 -> {
                // Read on every recomposition; null while not granted, so the permission is asked.
                val writeExternalStorage = (ContextCompat.checkSelfPermission(fragment.requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED).takeIf { it }
                // A new GalleryPermissionBlock is built on each recomposition, so it carries the
                // permission result read just above. takeIf turns a denied check into null rather
                // than false.
                ComposeHelper.SelectionBar(
                    count.intValue,
                    GalleryPermissionBlock(
                        writeExternalStorage,
                        isNoticeOpen,
                        isDeleteDialogOpen,
                        fragment,
                        deleteAction
                    )
                )
            }

            else -> ScriptsFragmentContent.Content(null, false, false, false) {
                // The nested instance shares the same count and flag states, so the bar shows the
                // count that SelectionSyncAction sets.
                GalleryScreenComposable(
                    count,
                    isNoticeOpen,
                    isDeleteDialogOpen,
                    fragment,
                    deleteAction,
                    0
                ).Content()
            }
        }
    }
}

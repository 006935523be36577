/*
 * Renders the gallery's selection header row from the shared count, the selection holder and the
 * dialog flags. Mode 0 draws the row directly. Any other mode nests a mode-0 instance inside
 * ScriptsFragmentContent, so the row is built once either way. Its delete-all button only opens
 * the confirmation dialog, and the deletion itself runs from GalleryBodyComposable.
 */
package app.gallery2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.brilenix.zalvalix.screens.gallery.GalleryFragment
import app.counter.CounterRow
import kotlin.jvm.internal.Ref
import androidx.recyclerview.selection.SelectionTracker
import app.onboarding.ScriptsFragmentContent

class GalleryContentComposable(
    private val fragment: GalleryFragment,
    private val count: MutableIntState,
    private val selectionRef: Ref.ObjectRef<SelectionTracker<String>?>,
    private val isDeleteDialogOpen: MutableState<Boolean>,
    private val isNoticeOpen: MutableState<Boolean>,
    private val mode: Int,
) {
    @Composable
    fun Content() {
        when (mode) {
            0 -> {
                // The row sits under the status bar's inset and shows the count kept by
                // SelectionSyncAction. Back clears the selection and delete-all opens the dialog.
                CounterRow(
                    topInset = fragment.topInsetState.value,
                    count = count.intValue,
                    onBack = ClearSelectionAction(selectionRef, 0),
                    onDeleteAll = DeleteDialogToggleAction(
                        selectionRef,
                        isDeleteDialogOpen,
                        isNoticeOpen,
                        true
                    )
                )
            }

            else -> ScriptsFragmentContent.Content(null, false, false, false) {
                // The inner instance receives the same state objects, so the header and the outer
                // screen stay in step when the count or the flags change.
                GalleryContentComposable(
                    fragment,
                    count,
                    selectionRef,
                    isDeleteDialogOpen,
                    isNoticeOpen,
                    0
                ).Content()
            }
        }
    }
}

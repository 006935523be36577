/*
 * Opens or closes the multi-select delete confirmation by setting two shared Compose flags and
 * logging an analytics event with the number of selected items. GalleryContentComposable builds
 * the opening instance and GalleryBodyComposable builds the closing one.
 */
package app.gallery2

import coroutine.context.logEvent
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import androidx.recyclerview.selection.SelectionTracker

/**
 * open true shows the dialog and false hides it; both paths reset isNoticeOpen to false.
 */
class DeleteDialogToggleAction(
    private val selectionRef: Ref.ObjectRef<SelectionTracker<String>?>,
    private val isDeleteDialogOpen: MutableState<Boolean>,
    private val isNoticeOpen: MutableState<Boolean>,
    private val open: Boolean
) : () -> Unit {
    override fun invoke() {
        if (open) {
            isDeleteDialogOpen.value = true
            isNoticeOpen.value = false
            // The count is read from the live tracker, so the holder must already be set or the !!
            // throws.
            logEvent(
                "multiselect_videos_delete_dialog_open",
                mapOf("video_count" to selectionRef.element!!.selection.size())
            )
        } else {
            logEvent(
                "multiselect_videos_delete_dialog_closed",
                mapOf("video_count" to selectionRef.element!!.selection.size())
            )
            isDeleteDialogOpen.value = false
            isNoticeOpen.value = false
        }
    }
}

package app.gallery2

import coroutine.context.logEvent
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import androidx.recyclerview.selection.SelectionTracker

/**
 * open true shows the dialog and false hides it; both paths reset isDeleting to false.
 */
class DeleteDialogToggleAction(
    private val selectionRef: Ref.ObjectRef<SelectionTracker<String>?>,
    private val isDialogOpen: MutableState<Boolean>,
    private val isDeleting: MutableState<Boolean>,
    private val open: Boolean
) : () -> Unit {
    override fun invoke() {
        if (open) {
            isDialogOpen.value = true
            isDeleting.value = false
            logEvent(
                "multiselect_videos_delete_dialog_open",
                mapOf("video_count" to selectionRef.element!!.selection.size())
            )
        } else {
            logEvent(
                "multiselect_videos_delete_dialog_closed",
                mapOf("video_count" to selectionRef.element!!.selection.size())
            )
            isDialogOpen.value = false
            isDeleting.value = false
        }
    }
}

package app.zalvalix.scripts

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.selection.SelectionTracker
import app.gallery2.ClearSelectionAction
import coroutine.context.logEvent
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The delete dialog's confirm action: deletes the selected scripts, then clears the selection.
 * (The body of app/lambda/DispatchLambda kind 21, whose merged file cannot join the build yet.)
 */
class DeleteScriptsAction(
    private val selectionRef: Ref.ObjectRef<SelectionTracker<String>?>,
    private val scriptsFragment: BaseScriptsFragment,
) : () -> Unit {
    override fun invoke() {
        val selection = selectionRef.element!!.selection
        logEvent("multiselect_scripts_delete_dialog_confirmed", mapOf(Pair("script_count", selection.size())))
        val listDelete = ArrayList<UUID>(selection.size())
        val iterator = selection.iterator()
        // Every selected string must parse as a UUID; a malformed one makes UUID.fromString throw
        // before the delete job starts.
        while (iterator.hasNext()) {
            listDelete.add(UUID.fromString(iterator.next()))
        }
        val ids = listDelete.toList()
        val viewModel = scriptsFragment.viewModel
        val clearSelection = ClearSelectionAction(selectionRef, 2)
        viewModel.viewModelScope.launch {
            // "DELETE FROM scripts WHERE uuid in (...)"
            viewModel.repository.scriptDao.deleteByUuids(ids)
            clearSelection()
        }
    }
}

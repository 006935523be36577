/*
 * Handles each emitted page of scripts by storing it in the shared reference and passing it on to
 * the fragment's selection update, along with the selection-tracker reference, the adapter and
 * whether the query is blank.
 */
package app.zalvalix.scripts

import androidx.paging.PagingData
import androidx.recyclerview.selection.SelectionTracker
import app.logging.AppLogger
import app.scripts.list2.ScriptsAdapter
import app.zalvalix.storage.ScriptDbEntity
import kotlin.jvm.internal.Ref

class ScriptLoadCoroutine(
    @JvmField val ref2: Ref.ObjectRef<PagingData<ScriptDbEntity>?>,
    @JvmField val query: String,
    @JvmField val viewModel: BaseScriptsFragment,
    @JvmField val flagRef: Ref.ObjectRef<SelectionTracker<String>?>,
    @JvmField val store: ScriptsAdapter,
) {
    /**
     * Never suspends.
     */
    fun run(pagingData: PagingData<ScriptDbEntity>) {
        val data = pagingData
        ref2.element = data
        AppLogger.debug()
        // Whitespace-only queries count as blank here, so they are treated like an empty query.
        val blank = query.isBlank()
        val fragment = viewModel
        // The add card goes in front only when the query is blank.
        val showEmpty = blank
        BaseScriptsFragment.updateSelectionState(flagRef, store, fragment, data, showEmpty)
    }
}

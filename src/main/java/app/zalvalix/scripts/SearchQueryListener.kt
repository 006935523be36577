/*
 * Reacts to search text changes by storing the query in a shared box and starting a
 * SearchCoroutine on the fragment's view lifecycle scope, cancelling any earlier one. Submitting
 * is reported as handled and does nothing else.
 */
package app.zalvalix.scripts

import android.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.selection.SelectionTracker
import app.logging.AppLogger
import app.zalvalix.storage.ScriptDbEntity
import app.scripts.list2.ScriptsAdapter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchQueryListener(
    private val queryHolder: Ref.ObjectRef<String?>,
    private val fragment: BaseScriptsFragment,
    private val pagingDataRef: Ref.ObjectRef<PagingData<ScriptDbEntity>?>,
    private val selectionRef: Ref.ObjectRef<SelectionTracker<String>?>,
    private val adapter: ScriptsAdapter,
) : SearchView.OnQueryTextListener {
    var job: Job? = null

    override fun onQueryTextChange(s: String?): Boolean {
        // A null query counts as empty.
        val str = s ?: ""
        // Stored before the search starts, so SelectionObserver sees the current text.
        queryHolder.element = str
        AppLogger.debug()
        // Only the latest query keeps running.
        job?.cancel()
        job = fragment.viewLifecycleOwner.lifecycleScope.launch {
            SearchCoroutine(str, this@SearchQueryListener, fragment, pagingDataRef, selectionRef, adapter).run()
        }
        return true
    }

    override fun onQueryTextSubmit(s: String?): Boolean {
        // Returning true reports the submit as handled, so SearchView takes no default action.
        return true
    }
}

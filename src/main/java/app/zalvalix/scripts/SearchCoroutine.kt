package app.zalvalix.scripts

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.recyclerview.selection.SelectionTracker
import app.scripts.events.RefreshEvent
import app.scripts.list2.ScriptsAdapter
import app.zalvalix.storage.ScriptDbEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

class SearchCoroutine(
    @JvmField val result: String,
    @JvmField val loader: SearchQueryListener,
    @JvmField val index: BaseScriptsFragment,
    @JvmField val ref: Ref.ObjectRef<PagingData<ScriptDbEntity>?>,
    @JvmField val errors: Ref.ObjectRef<SelectionTracker<String>?>,
    @JvmField val search: ScriptsAdapter,
) {
    suspend fun run() {
        val text = result
        // Blank queries skip the 200 ms delay and search at once.
        // Debounce non-blank queries before searching
        if (text.isNotBlank()) {
            delay(200L)
        }
        // Only text that is exactly empty clears the search, and only once the list has loaded;
        // whitespace-only text is not equal to "".
        val isEmpty = text == ""
        val fragment = index
        if (isEmpty && fragment.loadPending) {
            fragment.viewModel.handleEvent(RefreshEvent)
        }
        val viewModel = fragment.viewModel
        val config = viewModel.pagingConfig
        // Each query builds a new pager, and its data is handed to a ScriptLoadCoroutine sharing
        // ref, errors and the adapter.
        val dao = viewModel.repository.scriptDao
        val flow = Pager(config) { ScriptSearchPagingSource(dao, text) }.flow.cachedIn(viewModel.viewModelScope)
        flow.collectLatest { ScriptLoadCoroutine(ref, text, fragment, errors, search).run(it) }
    }
}

package app.zalvalix.scripts

import androidx.paging.CombinedLoadStates
import app.scripts.events.SelectEvent
import app.scripts.list2.ScriptsAdapter
import app.scripts.state.LoadState
import androidx.paging.LoadState as PagingLoadState

// Several lambda bodies share this class; caseId selects the body to run.
class StateLambda(
    @JvmField val caseId: Int,
    @JvmField val receiver: Any?,
    @JvmField val captured: Any?
) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Each branch casts p, receiver and captured to its own types, so a caseId paired with other
     * values fails with ClassCastException.
     */
    override fun invoke(p: Any?): Any? {
        return when (caseId) {
            0 -> {
                val loadStates = p as CombinedLoadStates
                val fragment = receiver as BaseScriptsFragment
                val refresh = loadStates.source.refresh
                if (refresh is PagingLoadState.Loading) {
                    fragment.viewModel.handleEvent(SelectEvent(LoadState.LOADING))
                } else if (refresh is PagingLoadState.NotLoading) {
                    // An empty-list state needs both the end of appending and an adapter with no
                    // items; a finished refresh that has items, or more to append, shows the list.
                    if (loadStates.append.endOfPaginationReached && (captured as ScriptsAdapter).itemCount < 1) {
                        fragment.viewModel.handleEvent(SelectEvent(LoadState.ERROR))
                    } else {
                        fragment.viewModel.handleEvent(SelectEvent(LoadState.SUCCESS))
                    }
                } else if (refresh is PagingLoadState.Error) {
                    // A failed refresh is always reported as no scripts, whatever the adapter
                    // holds.
                    fragment.viewModel.handleEvent(SelectEvent(LoadState.ERROR))
                }
                Unit
            }
            else -> Unit
        }
    }
}

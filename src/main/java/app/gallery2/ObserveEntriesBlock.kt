package app.gallery2

import androidx.paging.LoadState
import app.scripts.list.ScriptAdapter
import app.state.StateValue
import com.brilenix.zalvalix.screens.gallery.GalleryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * While the view is started: feeds the pages into the adapter and reports the adapter's refresh
 * state to the view model (loading, loaded, failed).
 */
class ObserveEntriesBlock(
    private val fragment: GalleryFragment,
    private val callback: ScriptAdapter,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { ObserveConfigJob(fragment, callback).run() }
        scope.launch {
            callback.loadStateFlow.collect {
                fragment.viewModel.state2.value = StateValue(
                    when (it.source.refresh) {
                        is LoadState.Loading -> app.scripts.state.LoadState.LOADING
                        // As in the scripts list: a finished refresh with nothing to show is the empty state.
                        is LoadState.NotLoading -> if (it.append.endOfPaginationReached && callback.itemCount < 1) {
                            app.scripts.state.LoadState.ERROR
                        } else {
                            app.scripts.state.LoadState.SUCCESS
                        }
                        is LoadState.Error -> app.scripts.state.LoadState.ERROR
                    }
                )
            }
        }
    }
}

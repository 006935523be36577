/*
 * Builds a pager over the repository's video paging source and hands every emitted snapshot to a
 * ConfigCollector that holds the adapter and the fragment.
 */
package app.gallery2

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.cachedIn
import app.scripts.list.ScriptAdapter
import com.brilenix.zalvalix.screens.gallery.GalleryFragment

class ObserveConfigJob(
    private val fragment: GalleryFragment,
    private val callback: ScriptAdapter,
) {
    suspend fun run() {
        val viewModel = fragment.viewModel
        val cache = viewModel.cache
        val pager = Pager(cache) { viewModel.repository.videosPagingSource() }
        // cachedIn keeps the loaded pages in the view model's scope, so later collectors reuse
        // them.
        val flow = pager.flow.cachedIn(viewModel.viewModelScope)
        val collector = ConfigCollector(
            scriptAdapter = callback,
            clientFragment = fragment
        )
        flow.collect(collector)
    }
}

/*
 * Turns each PagingData generation into adapter content: every VideoWithScript becomes a
 * VideoItem, and a DefaultRequestApplier separator goes between neighbours before the result is
 * submitted to scriptAdapter.
 */
package app.gallery2

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import app.gallery.VideoWithScript
import app.image.ui.DefaultRequestApplier
import app.scripts.list.ListItem
import app.scripts.list.ScriptAdapter
import app.scripts.list.VideoItem
import com.brilenix.zalvalix.screens.gallery.GalleryFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each page generation to the adapter as video cards with a script header wherever the
 * script changes.
 */
class ConfigCollector(
    private val scriptAdapter: ScriptAdapter,
    private val clientFragment: GalleryFragment,
) : FlowCollector<PagingData<VideoWithScript>> {
    override suspend fun emit(value: PagingData<VideoWithScript>) {
        // Mapping to ListItem rather than VideoItem lets the separators and the video items share
        // one element type.
        val items = value.map<VideoWithScript, ListItem> { VideoItem(it) }
            .insertSeparators { before: ListItem?, after: ListItem? -> DefaultRequestApplier(before, after) }
        // viewLifecycleOwner throws when the fragment has no view, so emissions must only arrive
        // while the view exists.
        scriptAdapter.submitData(clientFragment.viewLifecycleOwner.lifecycle, items)
    }
}

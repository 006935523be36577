package app.gallery2

import com.brilenix.zalvalix.screens.gallery.GalleryFragment
import kotlinx.coroutines.flow.map

internal class ObserveStateJob(
    private val fragment: GalleryFragment,
) {
    suspend fun run() {
        // Collector kind 0 requires every mapped value to be a LoadState.
        fragment.viewModel.state2
            .map(StateMappers.SELECT_VALUE)
            .collect(StateEmitter4(fragment, 0))
    }
}

package app.gallery2

import com.brilenix.zalvalix.screens.gallery.GalleryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * While the view is started: fades the loading and list views with the view model's load state.
 */
class ObserveDataBlock(private val fragment: GalleryFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { ObserveStateJob(fragment).run() }
    }
}

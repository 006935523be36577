/*
 * Tells the video DAO that the given URIs were cleared; run suspends, and deleteVideo launches it
 * on the IO dispatcher once a file is deleted.
 */
package app.gallery2

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ClearVideosJob(
    private val viewModel: GalleryViewModel,
    private val videoUris: List<Uri>,
) {
    /**
     * @see [GalleryViewModel.deleteVideo]
     */
    suspend fun run() {
        viewModel.repository.videoDao.videosCleared(videoUris)
        withContext(Dispatchers.Main) {}
    }
}

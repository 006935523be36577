package b6

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One frame of the video at [uri], taken off the main thread by [frame] from a retriever opened on
 * the file; the box stays empty while it loads or when no frame comes back.
 */
@Composable
fun VideoFrameThumbnail(uri: String, modifier: Modifier, frame: (MediaMetadataRetriever) -> Bitmap?) {
    val context = LocalContext.current
    val bitmap by produceState<Bitmap?>(null, uri) {
        value = withContext(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, Uri.parse(uri))
                frame(retriever)
            } catch (e: RuntimeException) {
                null
            } finally {
                retriever.release()
            }
        }
    }
    Box(modifier) {
        bitmap?.let { Image(it.asImageBitmap(), null, contentScale = ContentScale.Crop) }
    }
}

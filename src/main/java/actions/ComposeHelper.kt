package actions

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import app.gallery.ui.AnimatedGalleryContent

object ComposeHelper {
    /**
     * The bottom bar shown while videos are selected: the export button and, with more than one
     * selected, the one-at-a-time notice.
     */
    @Composable
    fun SelectionBar(count: Int, onExport: () -> Unit) {
        AnimatedVisibility(visible = count > 0) {
            AnimatedGalleryContent(count, onExport)
        }
    }
}

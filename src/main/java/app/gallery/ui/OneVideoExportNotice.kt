/*
 * Shows fixed, horizontally padded text saying only one video can be exported at a time;
 * AnimatedGalleryContent fades it in while more than one video is selected.
 */
package app.gallery.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AnimatedVisibilityScope.OneVideoExportNotice() {
    androidx.compose.material3.Text(
        modifier = Modifier.padding(horizontal = 15.dp),
        text = "Can export only 1 video at a time",
    )
}

/*
 * Lays out a gallery footer: a weighted area that fades a one-video notice in and out, above an
 * Export button. The selection count drives both. A count of 2 or more shows the notice and
 * disables the button. A count of 1 hides the notice and enables the button. A count of 0 hides
 * the notice and leaves the button disabled.
 */
package app.gallery.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Button
import androidx.compose.material3.Text

// The export notice is shown while more than one video is selected.
@Composable
fun AnimatedVisibilityScope.AnimatedGalleryContent(
    selectedCount: Int,
    permission: () -> Unit,
) {

    Column(
        modifier = Modifier.wrapContentHeight().fillMaxWidth().padding(bottom = 5.dp),
        horizontalAlignment = CenterHorizontally,
    ) {
        Column(
            modifier = Modifier.weight(1.0f),
        ) {
            androidx.compose.animation.AnimatedVisibility(
                visible = selectedCount > 1,
                modifier = Modifier.weight(1.0f),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                OneVideoExportNotice()
            }
        }

        // The permission callback runs only on click, and the button is clickable only at exactly
        // one selection.
        Button(enabled = selectedCount == 1, onClick = permission) { Text("Export") }
    }
}

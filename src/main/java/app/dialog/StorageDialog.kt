/*
 * Shows the storage-permission alert dialog, building its title, body and two buttons from other
 * composables in this package and app.dispatch.
 */
package app.dialog

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.dispatch.ScreenSectionContent

/**
 * Also pads the bottom of the kind 0 button in DialogContent.
 */
val dialogPadding = 10.dp

@Composable
internal fun StorageDialog(
    title: String,
    message: String,
    onClose: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Tapping outside or pressing back calls onClose, the same callback that the dismiss button
    // receives.
    AlertDialog(
        onDismissRequest = { onClose() },
        modifier = Modifier.clip(RoundedCornerShape(15.dp)),
        title = {
            StoragePermissionContent(0)
        },
        text = {
            Text(title)
        },
        confirmButton = {
            DialogContent(1, onConfirm, message)
        },
        dismissButton = {
            ScreenSectionContent(4, onClose)
        }
    )
}

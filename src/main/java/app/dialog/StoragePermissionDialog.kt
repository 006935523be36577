package app.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * The storage permission dialog, shown while state holds a refusal: Allow asks again (unless it
 * was refused for good), Cancel and outside taps call onDismiss.
 */
@Composable
fun StoragePermissionDialog(state: PermissionState?, onDismiss: () -> Any?, onRequest: () -> Unit) {
    if (state == null || state == PermissionGranted) return
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            if (state != PermissionPermanentlyDenied) TextButton(onClick = onRequest) { Text("Allow") }
        },
        dismissButton = { TextButton(onClick = { onDismiss() }) { Text("Cancel") } },
        text = { Text("Allow access to storage to export the video") },
    )
}

/*
 * Holds the delete confirmation dialog and a 10 dp spacing value. The dialog is built on the
 * Material 3 AlertDialog and uses the same title and question text as DeleteConfirmText.
 */
package app.dispatch

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object PremiumDialog {
    val spacing: Dp = Dp(10f)

    /**
     * The delete confirmation: "Delete 3 recordings" / "Are you sure you want to delete these
     * recordings?" with Cancel (onClose, also outside taps and back) and Delete (onConfirm, then onClose).
     */
    @Composable
    fun DialogContent(itemName: String, count: Int, onClose: () -> Unit, onConfirm: () -> Unit) {
        val shape = RoundedCornerShape(15.dp)
        // Any count of 1 or less gives the singular: count 1 with "recording" yields "Delete
        // recording" and "this recording", and count 2 yields "Delete 2 recordings".
        val label = "Delete " + if (count > 1) "$count ${itemName}s" else itemName
        val what = if (count > 1) "these ${itemName}s" else "this $itemName"
        AlertDialog(
            onDismissRequest = onClose,
            modifier = Modifier.clip(shape),
            confirmButton = { TextButton(onClick = { onConfirm(); onClose() }) { Text("Delete") } },
            dismissButton = { TextButton(onClick = onClose) { Text("Cancel") } },
            title = { Text(label, fontSize = 20.sp, fontWeight = FontWeight.SemiBold) },
            text = { Text("Are you sure you want to delete $what?") },
        )
    }
}

package app.dispatch

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp

object PremiumDialog {
    val spacing: Dp = Dp(10f)

    /**
     * Asks to confirm deleting count items named itemName. Confirming runs onConfirm and then
     * closes; dismissing or cancelling only closes.
     */
    @Composable
    fun DialogContent(itemName: String, count: Int, onClose: () -> Unit, onConfirm: () -> Unit) {
        val shape = RoundedCornerShape(15f)
        val modifier = Modifier.clip(shape)
        // The close wrapper is rebuilt only when onClose changes.
        val lambda = remember(onClose) { ActionWrapper(kind = 0, action = onClose) }
        AlertDialog(
            onDismissRequest = { lambda() },
            confirmButton = {
                TextButton(onClick = { onConfirm(); onClose() }) { Text("Delete") }
            },
            modifier = modifier,
            dismissButton = {
                TextButton(onClick = { lambda() }) { Text("Cancel") }
            },
            title = { DeleteConfirmText(count, itemName, 0)() },
            text = { DeleteConfirmText(count, itemName, 1)() },
        )
    }
}

package app.dispatch

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Kind 0 draws the title text; any other kind draws the confirmation question.
 */
class DeleteConfirmText(val count: Int, val itemName: String, val kind: Int) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // Count 3 with "photo" gives "Delete 3 photos"; a count of 1 or less gives
                // "Delete photo".
                val label = "Delete " + if (count > 1) "$count ${itemName}s" else itemName
                Text(label, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
            }
            else -> {
                // Count 2 gives "these photos"; 1, 0 or negative gives "this photo".
                val what = if (count > 1) "these ${itemName}s" else "this $itemName"
                Text("Are you sure you want to delete $what?")
            }
        }
    }
}

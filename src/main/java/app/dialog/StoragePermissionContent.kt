/*
 * Draws one of two storage-dialog pieces, picked by kind: kind 0 is a bold 20sp heading, and any
 * other kind is a small white bar sized by gap and ControlPaddingDp.
 */
package app.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.progress.ControlPaddingDp
import app.progress.gap

@Composable
fun StoragePermissionContent(kind: Int) {
    if (kind == 0) {
        Text(
            text = "Allow Nimbra to access storage",
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        // Returning here keeps the heading and the bar from both being drawn.
        return
    }
    
    // Clipping before the background keeps the white fill inside the rounded shape, and
    // RoundedCornerShape(50) gives fully rounded ends.
    Box(
        modifier = Modifier
            .width(gap)
            .height(ControlPaddingDp)
            .clip(RoundedCornerShape(50))
            .background(Color.White, RectangleShape)
    )
}

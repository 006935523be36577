package app.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.o
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.progress.ProgressIndicator
import app.progress.ProgressTrack

@Composable
fun StoragePermissionContent(kind: Int) {
    // Kind 0 shows the title text. Any other kind draws a rounded bar.
    if (kind == 0) {
        Text(
            text = "Allow Nimbra to access storage",
            fontSize = 20.sp,
            fontWeight = FontWeight.k0
        )
        return
    }
    
    Box(
        modifier = Modifier
            .e(ProgressIndicator.gap)
            .o(ProgressTrack.size)
            .clip(RoundedCornerShape(50))
            .background(Color.f, RectangleShape)
    )
}

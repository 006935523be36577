/*
 * Shows the running recording time as a red badge centred near the top of the screen, rotated by
 * config.rotationDegrees.
 */
package app.recording

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import display.ItemConfig
import java.util.Locale
import java.util.concurrent.TimeUnit

/** The elapsed recording time as m:ss; nothing while no recording runs (null). */
@Composable
fun DurationLabel(durationNanos: Long?, config: ItemConfig) {
    if (durationNanos == null) return
    // toSeconds truncates, so 59.9 s shows as 0:59. Minutes are not capped at 60, so 3725 s
    // formats as 62:05.
    val seconds = TimeUnit.NANOSECONDS.toSeconds(durationNanos)
    Box(Modifier.fillMaxWidth().padding(top = 48.dp), contentAlignment = Alignment.TopCenter) {
        // Locale.ROOT keeps the digits ASCII whatever the device locale. rotate comes before
        // background, so the badge turns together with its text.
        Text(
            String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60),
            color = Color.White,
            modifier = Modifier
                .rotate(config.rotationDegrees)
                .background(Color(0xFFD32F2F), RoundedCornerShape(4.dp))
                .padding(horizontal = 8.dp, vertical = 2.dp)
                .testTag("duration"),
        )
    }
}

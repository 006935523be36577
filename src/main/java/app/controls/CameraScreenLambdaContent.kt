/*
 * Shows a large rotated count in the centre of the screen while showControls holds, and runs the
 * callback when the count ends.
 */
package app.controls

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.sp
import display.ItemConfig
import kotlinx.coroutines.delay

/** The countdown before recording: 3, 2, 1 a second apart, then [onDoubleTap] starts recording. */
@Composable
fun CameraScreenLambdaContent(showControls: Boolean, config: ItemConfig, onDoubleTap: () -> Unit) {
    // Returning early removes the effect and the remembered count from composition, so hiding
    // cancels the countdown and showing it again starts over at 3.
    if (!showControls) return
    var count by remember { mutableIntStateOf(3) }
    // Keyed on Unit, so it runs once per entry into composition: 3 is shown, then 2 at 1 s, 1 at 2
    // s, and the callback runs at 3 s.
    LaunchedEffect(Unit) {
        while (count > 1) {
            delay(1000)
            count--
        }
        // The loop stops once 1 is shown; this delay keeps 1 on screen for a full second.
        delay(1000)
        onDoubleTap()
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            count.toString(),
            color = Color.White,
            fontSize = 96.sp,
            modifier = Modifier.rotate(config.rotationDegrees).testTag("countdown"),
        )
    }
}

/*
 * Lays out one rounded chip per camera Quality in a row, 12 dp apart, labelled through
 * ZalvalixUtils.qualityLabel. The chip equal to selectedOption gets the theme's primary colours
 * and takes no clicks. The others are translucent white and pass their Quality to onSelect.
 */
package app.selector

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.camera.video.Quality
import app.zalvalix.util2.ZalvalixUtils

/** The qualities a camera offers, by label (such as FHD); the selected one is highlighted. */
@Composable
fun OptionSelector(options: List<Quality>, selectedOption: Quality?, onSelect: (Quality) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // A null selectedOption matches no option, so every chip is then clickable and none is
        // highlighted.
        options.forEach { option ->
            val selected = option == selectedOption
            // clip comes first, so the background and the click ripple stay inside the 16 dp
            // corners. The selected chip's clickable is disabled, so picking it again sends
            // nothing.
            Box(
                Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .background(if (selected) MaterialTheme.colorScheme.primary else Color.White.copy(alpha = 0.1f))
                    .clickable(enabled = !selected) { onSelect(option) }
                    .padding(horizontal = 14.dp, vertical = 8.dp),
            ) {
                Text(ZalvalixUtils.qualityLabel(option), color = if (selected) MaterialTheme.colorScheme.onPrimary else Color.White)
            }
        }
    }
}

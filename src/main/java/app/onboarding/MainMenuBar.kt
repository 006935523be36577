package app.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brilenix.zalvalix.R
import display.ItemConfig

/**
 * The bottom bar with the Scripts, Camera and Gallery buttons. The button of the current
 * destination is highlighted, the labels turn with the device, and while the tutorial runs the
 * bar is highlighted as a whole (a tap then finishes the tutorial, see MenuClickAction).
 */
@Composable
fun MainMenuBar(
    onScripts: () -> Unit,
    onCamera: () -> Unit,
    onGallery: () -> Unit,
    currentDestination: Int?,
    bottomInsetPx: Int?,
    cameraRecording: Boolean,
    menuEnabled: Boolean,
    menuHighlighted: Boolean,
    tutorialActive: Boolean,
    orientation: ItemConfig,
) {
    // The editor and Settings fill the screen down to their own bottom bars.
    if (currentDestination == R.id.navigation_create || currentDestination == R.id.navigation_settings) return
    val bottomInset = with(LocalDensity.current) { (bottomInsetPx ?: 0).toDp() }
    val colors = MaterialTheme.colorScheme
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (menuHighlighted || tutorialActive) colors.secondaryContainer else colors.surface)
            .padding(bottom = bottomInset)
            .height(dimensionResource(R.dimen.menu_bar_height)),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val buttons = listOf(
            Triple(R.string.menu_scripts, R.id.navigation_scripts, onScripts),
            Triple(R.string.menu_camera, R.id.navigation_camera, onCamera),
            Triple(R.string.menu_gallery, R.id.navigation_gallery, onGallery),
        )
        for ((label, destination, onClick) in buttons) {
            val selected = currentDestination == destination
            TextButton(onClick = onClick, enabled = menuEnabled && !(cameraRecording && destination != R.id.navigation_camera)) {
                Text(
                    stringResource(label),
                    modifier = Modifier.rotate(orientation.rotationDegrees).padding(4.dp),
                    color = if (selected) colors.primary else colors.onSurface,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
    }
}

/*
 * Covers the camera preview with a full-screen black box and a centred white message while the
 * dialog state is DialogUiState.Open, and draws nothing otherwise.
 */
package app.camera

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dialog.DialogUiState
import com.brilenix.zalvalix.R

/** The camera's dialog: while the permissions are refused (Open) it covers the preview and says so. */
@Composable
fun DialogHost(dialogState: Any?) {
    // dialogState is untyped, so this is an equality check; any other value, null included, leaves
    // the preview visible.
    if (dialogState == DialogUiState.Open) {
        // The "permission_overlay" tag lets UI tests find the cover.
        Box(
            modifier = Modifier.fillMaxSize().background(Color.Black).testTag("permission_overlay"),
            contentAlignment = Alignment.Center,
        ) {
            // The 24dp padding keeps the centred message off the screen edges.
            Text(
                stringResource(R.string.camera_permission_needed),
                color = Color.White,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(24.dp),
            )
        }
    }
}

/*
 * Draws the dialog's action button in one of three styles chosen by an integer kind. Kind 0 builds
 * a Material button in the theme's secondary colour, kind 1 wraps kind 0 in a ripple override, and
 * any other kind hands onClose and text to ActionButton.
 */
package app.dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.buttons.ActionButton

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DialogContent(kind: Int, onClose: () -> Unit, text: String) {
    // Kind 0 is a padded button with fully rounded ends, since 50 is a percent. Kind 1 is kind 0
    // with a dark grey ripple. Other kinds use ActionButton.
    when (kind) {
        0 -> {
            // Bottom padding comes from dialogPadding, declared in StorageDialog.kt.
            val modifier = Modifier.padding(bottom = dialogPadding)
            Button(
                onClick = { onClose() },
                modifier = modifier,
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.secondary)
            ) {
                Text(text)
            }
        }
        1 -> {
            CompositionLocalProvider(LocalRippleConfiguration provides RippleConfiguration(Color.DarkGray)) {
                // The recursion stops after one level, because kind 0 never calls back into
                // DialogContent, and the provided ripple applies to that inner button.
                DialogContent(0, onClose, text)
            }
        }
        else -> {
            ActionButton(onClose, text)
        }
    }
}

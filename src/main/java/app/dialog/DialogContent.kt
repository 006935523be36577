package app.dialog

import D0.c0_2
import D0.d0_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.buttons.ActionButton

@Composable
fun DialogContent(kind: Int, onClose: () -> Unit, text: String) {
    // Kind 0 is a padded button with fully rounded ends, since 50 is a percent. Kind 1 is kind 0
    // under a composition-local override. Other kinds use ActionButton.
    when (kind) {
        0 -> {
            val modifier = Modifier.padding(bottom = dialogPadding)
            Button(
                onClick = { onClose() },
                modifier = modifier,
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.e())
            ) {
                Text(text)
            }
        }
        1 -> {
            CompositionLocalProvider(d0_2.b provides c0_2(2, Color.c)) {
                // Recursing with kind 0 makes the override apply to the same button.
                DialogContent(0, onClose, text)
            }
        }
        else -> {
            ActionButton(onClose, text)
        }
    }
}

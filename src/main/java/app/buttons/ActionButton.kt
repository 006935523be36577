package app.buttons

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

/** A text button labelled [text] that runs [onClick]. */
@Composable
fun ActionButton(onClick: () -> Unit, text: String) {
    TextButton(onClick = onClick) { Text(text) }
}

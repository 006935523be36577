/*
 * A Material 3 button labelled "Open gallery"; each click calls onClick and ignores what it
 * returns.
 */
package app.buttons

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The "Open gallery" button.
 */
@Composable
fun OpenGalleryButton(onClick: () -> Any?) {
    Button(onClick = { onClick() }) { Text("Open gallery") }
}

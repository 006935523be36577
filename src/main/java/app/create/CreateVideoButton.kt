/*
 * A Material 3 button labelled "Create video"; each click calls onClick and ignores what it
 * returns.
 */
package app.create

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The "Create video" button.
 */
@Composable
fun CreateVideoButton(onClick: () -> Any?) {
    Button(onClick = { onClick() }) { Text("Create video") }
}

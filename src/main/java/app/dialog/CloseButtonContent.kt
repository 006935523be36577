/*
 * Shows the fixed label "Close" inside a row-scoped slot, such as a button.
 */
package app.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.CloseButtonContent() {
    Text("Close")
}

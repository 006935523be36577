package app.ui.dialog

import androidx.compose.runtime.Composable

/**
 * Shows [content] in a [ToggleRow] driven by [condition].
 */
@Composable
public fun DialogBody(condition: Boolean, content: @Composable ()-> Unit) {
    // Forwards both arguments unchanged and in the same order.
    ToggleRow(condition, content)
}

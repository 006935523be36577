package app.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Content of the close text button.
 */
 val closeButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "Close")
}

/*
 * Two fixed dp sizes, 56 and 28, for Compose layouts.
 */
package theme

import androidx.compose.ui.unit.dp

object Sizes {
    val TOPBAR = 56.dp
    val ICON2 = 28.dp
}

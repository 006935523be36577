package theme

import androidx.compose.ui.unit.dp

/**
 * Paddings and icon sizes, small to extra large.
 */
object Spacing {
    val S = 8.dp
    val M = 16.dp
    val L = 24.dp
    val XL = 32.dp
}

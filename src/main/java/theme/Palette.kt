package theme

import androidx.compose.ui.graphics.Color

/**
 * The app's colours: near-black surfaces, greys for icons and text, and the blue accent.
 */
object Palette {
    val BlackDark = Color(0xFF121212)
    val GrayP50 = Color(0xFFFAFAFA)
    val GrayP300 = Color(0xFFE0E0E0)
    val GrayP700 = Color(0xFF9E9E9E)
    val GrayP900 = Color(0xFF212121)
    val BlueAccent = Color(0xFF2979FF)
}

package app.review

/**
 * Window insets in pixels: status bar top, navigation bar bottom and keyboard bottom.
 */
data class InsetsSnapshot(val top: Int, val navigationBottom: Int, val imeBottom: Int)

package app.review

/**
 * A window's insets in pixels: the status bar at the top, the navigation bar and the IME at the
 * bottom.
 */
data class InsetsSnapshot(val top: Int, val navigationBottom: Int, val imeBottom: Int)

package app.scrolling

/** Top and bottom padding, in pixels, that MyScrollView gives its children. */
data class Paddings(val top: Int, val bottom: Int)

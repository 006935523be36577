package app.video.model

/**
 * A width and height in pixels: a video file's dimensions or a view's.
 */
data class Ratio(val width: Int, val height: Int)

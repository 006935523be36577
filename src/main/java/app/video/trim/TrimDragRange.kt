package app.video.trim

/**
 * Trim handles while dragging, in float milliseconds; null means that side is untrimmed.
 */
data class TrimDragRange(val startMs: Float?, val endMs: Float?)

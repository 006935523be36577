package app.videoplayer

/**
 * outputFileUri is kept as a String, not a parsed Uri.
 */
data class Success(val outputFileUri: String) : TimelineContent()

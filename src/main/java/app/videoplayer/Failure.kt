package app.videoplayer

/**
 * errorMessage may be null, so a failure can carry no text.
 */
data class Failure(val errorMessage: String?) : TimelineContent()

/*
 * A FrameAccuracyTrimDraggedState with a nullable millisecond position and a play-after-drag flag.
 */
package app.videoplayer

data class TrimPlaybackDragged(
    val draggedMillis: Float?,
    val shouldPlayWhenDragFinished: Boolean
) : FrameAccuracyTrimDraggedState()

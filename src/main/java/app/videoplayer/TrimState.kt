/*
 * A TimelineState that holds the loop region, its trim drag state and a Long duration.
 */
package app.videoplayer

import loop.LoopRegion

data class TrimState(
    val loopRegion: LoopRegion,
    val draggedState: FrameAccuracyTrimDraggedState,
    val duration: Long
) : TimelineState()

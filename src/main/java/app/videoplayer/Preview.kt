/*
 * A TimelineState whose playback drag state defaults to NotDragged when none is given.
 */
package app.videoplayer

import ui.resources.CropEvent

data class Preview(
    val playbackDraggedState: CropEvent = NotDragged
) : TimelineState()

/*
 * Events that crop mode sends to its handler: open and close, confirm or cancel, a constraint
 * choice, and moves and corner drags, each split into start, step and end events.
 */
package ui.resources

import androidx.compose.ui.geometry.Offset
import app.crop.CropConstraint
import app.video.events.CropCorner

/** Crop-mode events; drag amounts are in view pixels. */
sealed class CropEvent {
    /**
     * Events that carry no data are objects, one instance each.
     */
    object Open : CropEvent()
    object Close : CropEvent()
    object Confirm : CropEvent()
    object Cancel : CropEvent()
    data class SelectConstraint(val constraint: CropConstraint) : CropEvent()
    object MoveStart : CropEvent()
    data class Move(val dragAmount: Offset) : CropEvent()
    object MoveEnd : CropEvent()
    data class CornerDragStart(val corner: CropCorner) : CropEvent()
    data class CornerDrag(val corner: CropCorner, val dragAmount: Offset, val minSize: Float) : CropEvent()
    data class CornerDragEnd(val corner: CropCorner) : CropEvent()
}

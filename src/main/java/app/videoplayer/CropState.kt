/*
 * Timeline state for cropping that derives its lock and drag flags from which crop drag, if any,
 * is in progress.
 */
package app.videoplayer

import app.crop.CropConstraint
import app.crop.CropVideoFileBoarders

data class CropState(
    val cropVideoFileBoarders: CropVideoFileBoarders,
    val selectedCropConstraint: CropConstraint,
    val cropConstraints: List<CropConstraint>,
    val draggedState: CropDraggedState
) : TimelineState() {
    val isDragging = draggedState is CropCornersDragged || draggedState is CropDraggedCenter

    val isDraggedStateActive = isDragging

    /**
     * A corner drag counts as locked only when the top-right and bottom-left corners are
     * untouched. For example, with only topLeft set this is true but isAspectLocked is false.
     */
    val isCropLockedAfterDrag = when (draggedState) {
        is CropDraggedIdle -> true
        is CropDraggedCenter -> false
        is CropCornersDragged -> {
            draggedState.topRightCornerDraggingPx == null
                    && draggedState.bottomLeftCornerDraggingPx == null
        }
    }
    
    val isAspectLocked = when (draggedState) {
        is CropDraggedIdle -> true
        is CropDraggedCenter -> false
        is CropCornersDragged -> {
            draggedState.topLeftCornerDraggingPx == null
                    && draggedState.bottomRightCornerDraggingPx == null
        }
    }
    
    val isAspectLockedPreview = isAspectLocked

    val isCropLockedOnPlay = isCropLockedAfterDrag

    /**
     * Parsed as (draggedState is CropCornersDragged) != true, so it is true for idle and center
     * drags.
     */
    val isNotBoundToDraggedState = draggedState is CropCornersDragged != true
}

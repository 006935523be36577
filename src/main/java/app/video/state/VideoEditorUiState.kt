package app.video.state

import android.graphics.Rect
import app.crop.CropConstraint
import app.gallery.TrimInfo

/**
 * The editor's mode. PreparingToExport, Success, Failure and WaitingForDataToLoadBeforeExport
 * live in app.videoplayer.
 */
abstract class VideoEditorUiState {
    data class Empty(val scrubState: PreviewScrubState = PreviewScrubState.Idle) : VideoEditorUiState()
    data class Cropping(
        val cropRect: Rect,
        val constraint: CropConstraint,
        val presets: List<CropConstraint>,
        val dragState: CropDragState
    ) : VideoEditorUiState() {
        // The overlay's flags, as app.videoplayer.CropState derives them from its drag state.
        /** Only corner or move drags count as dragging; Idle does not. */
        val isDragging = dragState is CropDragState.Corners || dragState is CropDragState.Moving
        val isDraggedStateActive = isDragging
        /** The top-left (and bottom-right) grip: free unless an adjacent corner is held; never during a move. */
        val isCropLockedAfterDrag = when (dragState) {
            is CropDragState.Corners -> dragState.topRight == null && dragState.bottomLeft == null
            is CropDragState.Moving -> false
            else -> true
        }
        /** The top-right (and bottom-left) grip, likewise. */
        val isAspectLocked = when (dragState) {
            is CropDragState.Corners -> dragState.topLeft == null && dragState.bottomRight == null
            is CropDragState.Moving -> false
            else -> true
        }
        val isAspectLockedPreview = isAspectLocked
        val isCropLockedOnPlay = isCropLockedAfterDrag
        /** True for Idle and a move, false while corners are held. */
        val isNotBoundToDraggedState = dragState !is CropDragState.Corners
    }
    data class Trimming(val trim: TrimInfo, val dragState: TrimDragState, val durationMs: Long) : VideoEditorUiState()
    /** Base of the states in which an export runs. */
    abstract class Exporting : VideoEditorUiState()
    data class ExportProgress(val progress: Float) : Exporting()
}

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
    ) : VideoEditorUiState()
    data class Trimming(val trim: TrimInfo, val dragState: TrimDragState, val durationMs: Long) : VideoEditorUiState()
    /** Base of the states in which an export runs. */
    abstract class Exporting : VideoEditorUiState()
    data class ExportProgress(val progress: Float) : Exporting()
}

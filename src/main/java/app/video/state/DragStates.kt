package app.video.state

import androidx.compose.ui.geometry.Offset

/** A crop gesture in progress; offsets are in video-file pixels. */
sealed class CropDragState {
    object Idle : CropDragState()
    data class Moving(val startOffset: Offset) : CropDragState()
    data class Corners(val topLeft: Offset?, val topRight: Offset?, val bottomLeft: Offset?, val bottomRight: Offset?) : CropDragState()
}

/** A trim gesture in progress. */
sealed class TrimDragState {
    object Idle : TrimDragState()
    data class DraggingRange(val range: app.video.trim.TrimDragRange) : TrimDragState()
    data class Scrubbing(val positionMs: Float?, val wasPlaying: Boolean) : TrimDragState()
}

/** Scrubbing of the preview outside the edit modes. */
sealed class PreviewScrubState {
    object Idle : PreviewScrubState()
    data class Scrubbing(val positionMs: Float?, val wasPlaying: Boolean) : PreviewScrubState()
}

sealed class VideoEditorDialogState {
    object None : VideoEditorDialogState()
    object DeleteVideo : VideoEditorDialogState()
    object SubscriptionValidationFailed : VideoEditorDialogState()
    /** Why the export needs the storage permission, shown before it is requested. */
    object StoragePermissionRationale : VideoEditorDialogState()
}

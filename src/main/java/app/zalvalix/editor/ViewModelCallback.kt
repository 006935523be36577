package app.zalvalix.editor

import androidx.compose.ui.geometry.Offset
import app.crop.CropConstraint
import app.gallery.VideoDbEntity
import app.video.events.EditorAction
import app.video.events.ExportEvent
import app.video.events.TrimEvent
import app.video.model.ExportData
import app.video.state.VideoDataState
import app.videoplayer.Loaded
import app.videoplayer.PreparingToExport
import app.videoplayer.WaitingForDataToLoadBeforeExport
import ui.resources.CropEvent

/**
 * kind is fixed per instance and picks what arg is cast to. A mismatched arg throws
 * ClassCastException.
 */
class ViewModelCallback(
    private val viewModel: VideoEditorViewModel,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val state = arg as VideoDbEntity?
                val cropState = viewModel.videoState
                // The stored trim and crop are applied only while the video state is still Loading.
                // Once it is Loaded, later entity values are ignored. A null entity is skipped.
                if (state != null && cropState.value is VideoDataState.Loading) {
                    val trimInfo = state.trimInfo
                    cropState.value = Loaded(trimInfo, state.cropInfo)
                }
            }
            1 -> {
                val change = arg as ExportData?
                if (change != null) {
                    val current = viewModel.uiState.value
                    // A timeline change matters only while the UI waits for data before exporting.
                    // In any other state it is dropped.
                    if (current is WaitingForDataToLoadBeforeExport) {
                        viewModel.uiState.value = PreparingToExport(
                            current.sourceFileUri,
                            change.trim,
                            change.crop,
                            change.durationMs
                        )
                    }
                }
            }
            2 -> viewModel.onCropEvent(CropEvent.Move(arg as Offset))
            3 -> viewModel.onCropEvent(CropEvent.MoveStart)
            4 -> viewModel.onCropEvent(CropEvent.MoveEnd)
            // Any Number is accepted and narrowed to Float.
            5 -> viewModel.onEditorAction(EditorAction.Scrub((arg as Number).toFloat()))
            // Any kind not listed above treats arg as an ExportEvent.
            6 -> viewModel.onTrimEvent(TrimEvent.RangeDragEnd)
            7 -> viewModel.onCropEvent(CropEvent.SelectConstraint(arg as CropConstraint))
            else -> viewModel.onExportEvent(arg as ExportEvent)
        }
    }
}

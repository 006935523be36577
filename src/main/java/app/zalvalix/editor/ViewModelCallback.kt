package app.zalvalix.editor

import app.crop.CropConstraint
import app.crop.CropRect
import app.gallery.VideoDbEntity
import app.loop.LoopRegion
import app.util.DurationUtils
import app.video.events.CropAreaDragged
import app.video.events.CropConstraintSelected
import app.video.events.CropEnded
import app.video.events.CropStarted
import app.video.events.ExportEvent
import app.video.events.PlaybackSliderDragged
import app.video.events.TrimRegionDragStopped
import app.video.model.TimelineChange
import app.videoplayer.Loaded
import app.videoplayer.Loading
import app.videoplayer.PreparingToExport
import app.videoplayer.WaitingForDataToLoadBeforeExport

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
                val cropState = viewModel.cropState
                // The stored trim and crop are applied only while the crop state is still Loading.
                // Once it is Loaded, later entity values are ignored. A null entity is skipped.
                if (state != null && cropState.stateFlow.value is Loading) {
                    val trimInfo = state.trimInfo
                    cropState.value = Loaded(LoopRegion(trimInfo.startMillis, trimInfo.endMillis), state.cropInfo)
                }
            }
            1 -> {
                val change = arg as TimelineChange?
                if (change != null) {
                    val current = viewModel.uiState.stateFlow.value
                    // A timeline change matters only while the UI waits for data before exporting.
                    // In any other state it is dropped. The result goes to uiState2, not uiState.
                    if (current is WaitingForDataToLoadBeforeExport) {
                        viewModel.uiState2.value = PreparingToExport(
                            current.sourceFileUri,
                            change.loopRegion,
                            change.cropInfo,
                            change.originalVideoDurationMillis
                        )
                    }
                }
            }
            2 -> viewModel.handleEditorEvent(CropAreaDragged((arg as DurationUtils).millis))
            3 -> viewModel.handleEditorEvent(CropStarted(arg as CropRect))
            4 -> viewModel.handleEditorEvent(CropEnded(arg as CropRect))
            // Any Number is accepted and narrowed to Float.
            5 -> viewModel.handlePlaybackEvent(PlaybackSliderDragged((arg as Number).toFloat()))
            // Any kind not listed above treats arg as an ExportEvent.
            6 -> viewModel.handleTrimEvent(TrimRegionDragStopped(arg as Boolean))
            7 -> viewModel.handleEditorEvent(CropConstraintSelected(arg as CropConstraint))
            else -> viewModel.handleExportEvent(arg as ExportEvent)
        }
    }
}

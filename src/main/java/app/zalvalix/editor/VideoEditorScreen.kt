/*
 * Builds the video editor sheet from the fragment's view model. It collects the editor, UI and
 * dialog state flows and recomposes whenever any of them emits. The UI state decides what sits
 * under the preview and which buttons the row shows: the trim bar, the crop presets, the export
 * result or the default actions. Each button only sends an event to the view model, which answers
 * by publishing new state. The player view is inflated in the AndroidView factory and handed to
 * the caller through onPlayerViewCreated, and the dialogs are drawn outside the column.
 */
package app.zalvalix.editor

import android.view.LayoutInflater
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.PlayerView
import app.crop2.ConstraintRow
import app.crop2.CropScreen
import app.player.ui.PlayerOverlay
import app.progress.VideoTrimmer
import app.video.events.EditorAction
import app.video.events.ExportEvent
import app.video.events.PermissionRationaleAgreed
import app.dialog.StorageDialog
import app.video.events.TrimEvent
import app.video.state.TrimDragState
import app.video.state.VideoEditorDialogState
import app.video.state.VideoEditorUiState
import app.videoplayer.Failure
import app.videoplayer.Success
import app.video.trim.TrimDragRange
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment
import ui.resources.CropEvent

/**
 * The editor sheet's content: the preview (with the crop overlay while cropping), the elapsed and
 * total time, the trim bar or the crop presets, and the mode's buttons. (The decompiled screen body
 * is not in the tree; this one is written from the view model's events.)
 */
@Composable
fun VideoEditorScreen(fragment: VideoEditorBottomSheetFragment, onPlayerViewCreated: (PlayerView) -> Unit) {
    val viewModel = fragment.viewModel
    // collectAsState subscribes to each flow, so any new value recomposes this function with the
    // latest state.
    val editor by viewModel.editorState.collectAsState()
    val ui by viewModel.uiState.collectAsState()
    val dialog by viewModel.dialogState.collectAsState()
    Column(Modifier.fillMaxSize()) {
        // weight(1f) gives the preview all the height left after the time text and the button row,
        // which keep their natural height.
        Box(Modifier.fillMaxWidth().weight(1f)) {
            // The factory runs only when the view is first created, so onPlayerViewCreated fires
            // once there and not on every recomposition.
            AndroidView(
                factory = { context ->
                    (LayoutInflater.from(context).inflate(R.layout.exo_player_styled_view, null) as PlayerView)
                        .also(onPlayerViewCreated)
                },
                modifier = Modifier.fillMaxSize()
            )
            // Elapsed time, seek bar and span length over the preview; they fade out 800 ms into playing.
            PlayerOverlay.ControlsOverlay(Modifier.align(Alignment.BottomCenter).fillMaxWidth(), viewModel)
            // The delegated values are copied into locals because delegated properties cannot be
            // smart cast; the type check and null checks below need stable values.
            val cropping = ui
            val viewSize = editor.viewSize
            val videoSize = editor.videoSize
            // The crop overlay needs both the view and video sizes, so until the player reports
            // them, cropping shows the bare preview.
            if (cropping is VideoEditorUiState.Cropping && viewSize != null && videoSize != null) {
                CropScreen(cropping, viewSize, videoSize)
            }
        }
        // For example, position 65,400 ms and duration 3,600,000 ms show "1:05 / 60:00".
        Text(formatMillis(editor.positionMs) + " / " + formatMillis(editor.durationMs), Modifier.padding(8.dp))
        when (val state = ui) {
            is VideoEditorUiState.Trimming -> {
                // The handles follow the range being dragged, else the saved trim; null ends are the clip's ends.
                val range = (state.dragState as? TrimDragState.DraggingRange)?.range
                    ?: TrimDragRange(state.trim.startMillis?.toFloat(), state.trim.endMillis?.toFloat())
                // While scrubbing, the trimmer shows the dragged position; if that is null, or no
                // scrub is running, it falls back to the player's position.
                val scrub = state.dragState as? TrimDragState.Scrubbing
                // The aspect ratio is 1 until the video size is known, and a 1920x1080 video gives
                // about 1.78. Null trim ends become 0 and the full duration.
                VideoTrimmer(
                    videoUriStr = viewModel.videoUri,
                    durationMs = state.durationMs,
                    positionMs = scrub?.positionMs ?: editor.positionMs?.toFloat(),
                    isPlaying = editor.isPlaying,
                    aspectRatio = editor.videoSize?.let { it.width.toFloat() / it.height } ?: 1f,
                    trimStartMs = range.startMs ?: 0f,
                    trimEndMs = range.endMs ?: state.durationMs.toFloat(),
                    enabled = true,
                    viewModel = viewModel,
                )
            }
            is VideoEditorUiState.Cropping ->
                ConstraintRow(true, state.presets, state.constraint, ViewModelCallback(viewModel, 7))
            else -> {}
        }
        Row {
            // When branches are tried in order, so Success and Failure are matched before the
            // general Exporting base.
            when (val state = ui) {
                is VideoEditorUiState.Trimming -> {
                    TextButton({ viewModel.onTrimEvent(TrimEvent.Discard) }) { Text("Discard") }
                    TextButton({ viewModel.onTrimEvent(TrimEvent.Confirm) }) { Text("Confirm") }
                }
                is VideoEditorUiState.Cropping -> {
                    TextButton({ viewModel.onCropEvent(CropEvent.Close) }) { Text("Cancel") }
                    TextButton({ viewModel.onCropEvent(CropEvent.Confirm) }) { Text("Confirm") }
                }
                is Success -> {
                    // The exported file's URI travels with the event, so the view model can act on
                    // that exact file.
                    TextButton({ viewModel.onExportEvent(ExportEvent.Play(state.outputFileUri)) }) { Text("Play") }
                    TextButton({ viewModel.onExportEvent(ExportEvent.Share(state.outputFileUri)) }) { Text("Share") }
                    TextButton({ viewModel.onExportEvent(ExportEvent.Closed) }) { Text("Close") }
                }
                is Failure -> {
                    // A null error message falls back to the generic text.
                    Text(state.errorMessage ?: "Export failed")
                    TextButton({ viewModel.onExportEvent(ExportEvent.Closed) }) { Text("Close") }
                }
                is VideoEditorUiState.Exporting -> Text("Exporting…")
                else -> {
                    // The label follows editor.isPlaying, so it flips only once the player reports
                    // the change, not on the click itself.
                    TextButton({ viewModel.onEditorAction(EditorAction.PlayPauseButtonClick) }) {
                        Text(if (editor.isPlaying) "Pause" else "Play")
                    }
                    TextButton({ viewModel.onTrimEvent(TrimEvent.Open) }) { Text("Trim") }
                    TextButton({ viewModel.onCropEvent(CropEvent.Open) }) { Text("Crop") }
                    TextButton({ viewModel.onEditorAction(EditorAction.DeleteClick) }) { Text("Delete") }
                    // The activity is passed as the Export action's Context.
                    TextButton({ viewModel.onEditorAction(EditorAction.Export(fragment.requireActivity())) }) { Text("Export") }
                }
            }
        }
    }
    // Dismissing the dialog and pressing Cancel send the same DeleteDialogClosed event; only
    // Delete sends DeleteConfirmed.
    if (dialog is VideoEditorDialogState.DeleteVideo) {
        AlertDialog(
            onDismissRequest = { viewModel.onEditorAction(EditorAction.DeleteDialogClosed) },
            confirmButton = { TextButton({ viewModel.onEditorAction(EditorAction.DeleteConfirmed) }) { Text("Delete") } },
            dismissButton = { TextButton({ viewModel.onEditorAction(EditorAction.DeleteDialogClosed) }) { Text("Cancel") } },
            text = { Text("Delete this video?") }
        )
    }
    if (dialog is VideoEditorDialogState.StoragePermissionRationale) {
        // Dismissing writes None straight into dialogState without sending an event. Allow sends
        // PermissionRationaleAgreed through onEditorAction, which it can do because that event
        // extends EditorAction.
        StorageDialog(
            "The exported video is saved to Movies, which needs access to storage.",
            "Allow",
            { viewModel.dialogState.value = VideoEditorDialogState.None },
            { viewModel.onEditorAction(PermissionRationaleAgreed.INSTANCE) }
        )
    }
}

private fun formatMillis(millis: Long?): String {
    // A missing or negative time shows "--:--" in place of a number.
    if (millis == null || millis < 0) return "--:--"
    // Integer division drops partial seconds, and minutes never roll over into hours, so 3,725,000
    // ms gives "62:05".
    val seconds = millis / 1000
    return "%d:%02d".format(seconds / 60, seconds % 60)
}

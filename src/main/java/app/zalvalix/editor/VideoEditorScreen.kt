package app.zalvalix.editor

import android.view.LayoutInflater
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.PlayerView
import app.video.events.EditorAction
import app.video.events.ExportEvent
import app.video.events.TrimEvent
import app.video.state.VideoEditorDialogState
import app.video.state.VideoEditorUiState
import app.videoplayer.Failure
import app.videoplayer.Success
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment
import ui.resources.CropEvent

/**
 * The editor sheet's content: the preview, the elapsed and total time, and the mode's buttons.
 * (The decompiled screen body is not in the tree; this one is written from the view model's
 * events.)
 */
@Composable
fun VideoEditorScreen(fragment: VideoEditorBottomSheetFragment, onPlayerViewCreated: (PlayerView) -> Unit) {
    val viewModel = fragment.viewModel
    val editor by viewModel.editorState.collectAsState()
    val ui by viewModel.uiState.collectAsState()
    val dialog by viewModel.dialogState.collectAsState()
    Column {
        AndroidView(
            factory = { context ->
                (LayoutInflater.from(context).inflate(R.layout.exo_player_styled_view, null) as PlayerView)
                    .also(onPlayerViewCreated)
            },
            modifier = Modifier.fillMaxWidth().aspectRatio(9f / 16f)
        )
        Text(formatMillis(editor.positionMs) + " / " + formatMillis(editor.durationMs), Modifier.padding(8.dp))
        Row {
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
                    TextButton({ viewModel.onExportEvent(ExportEvent.Play(state.outputFileUri)) }) { Text("Play") }
                    TextButton({ viewModel.onExportEvent(ExportEvent.Share(state.outputFileUri)) }) { Text("Share") }
                    TextButton({ viewModel.onExportEvent(ExportEvent.Closed) }) { Text("Close") }
                }
                is Failure -> {
                    Text(state.errorMessage ?: "Export failed")
                    TextButton({ viewModel.onExportEvent(ExportEvent.Closed) }) { Text("Close") }
                }
                is VideoEditorUiState.Exporting -> Text("Exporting…")
                else -> {
                    TextButton({ viewModel.onEditorAction(EditorAction.PlayPauseButtonClick) }) {
                        Text(if (editor.isPlaying) "Pause" else "Play")
                    }
                    TextButton({ viewModel.onTrimEvent(TrimEvent.Open) }) { Text("Trim") }
                    TextButton({ viewModel.onCropEvent(CropEvent.Open) }) { Text("Crop") }
                    TextButton({ viewModel.onEditorAction(EditorAction.DeleteClick) }) { Text("Delete") }
                    TextButton({ viewModel.onEditorAction(EditorAction.Export(fragment.requireActivity())) }) { Text("Export") }
                }
            }
        }
    }
    if (dialog is VideoEditorDialogState.DeleteVideo) {
        AlertDialog(
            onDismissRequest = { viewModel.onEditorAction(EditorAction.DeleteDialogClosed) },
            confirmButton = { TextButton({ viewModel.onEditorAction(EditorAction.DeleteConfirmed) }) { Text("Delete") } },
            dismissButton = { TextButton({ viewModel.onEditorAction(EditorAction.DeleteDialogClosed) }) { Text("Cancel") } },
            text = { Text("Delete this video?") }
        )
    }
}

private fun formatMillis(millis: Long?): String {
    if (millis == null || millis < 0) return "--:--"
    val seconds = millis / 1000
    return "%d:%02d".format(seconds / 60, seconds % 60)
}

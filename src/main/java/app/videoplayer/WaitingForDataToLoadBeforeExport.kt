/*
 * A VideoEditorUiState that holds only the source file URI as a string.
 */
package app.videoplayer

import app.video.state.VideoEditorUiState

data class WaitingForDataToLoadBeforeExport(val sourceFileUri: String) : VideoEditorUiState()

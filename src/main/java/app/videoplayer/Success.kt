/*
 * A VideoEditorUiState that holds only the output file's URI as a string.
 */
package app.videoplayer

import app.video.state.VideoEditorUiState

data class Success(val outputFileUri: String) : VideoEditorUiState()

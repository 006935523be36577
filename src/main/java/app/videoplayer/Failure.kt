/*
 * A VideoEditorUiState that carries only a nullable error message string.
 */
package app.videoplayer

import app.video.state.VideoEditorUiState

data class Failure(val errorMessage: String?) : VideoEditorUiState()

/*
 * An Exporting editor state that bundles the source URI, loop region, optional crop and original
 * duration in milliseconds.
 */
package app.videoplayer

import app.crop.CropInfo
import app.gallery.TrimInfo
import app.video.state.VideoEditorUiState

data class PreparingToExport(
    val sourceFileUri: String,
    val loopRegion: TrimInfo,
    val cropInfo: CropInfo?,
    val originalVideoDurationMillis: Long
) : VideoEditorUiState.Exporting()

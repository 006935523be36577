package app.videoplayer

import app.crop.CropInfo
import loop.LoopRegion

/**
 * Holds what export needs: source, loop region, optional crop and original duration in
 * milliseconds.
 */
data class PreparingToExport(
    val sourceFileUri: String,
    val loopRegion: LoopRegion,
    val cropInfo: CropInfo?,
    val originalVideoDurationMillis: Long
) : TimelineContent()

package app.videoplayer

import app.crop.CropInfo
import loop.LoopRegion

/**
 * loopRegion is required here, while cropInfo may still be null.
 */
data class Loaded(
    val loopRegion: LoopRegion,
    val cropInfo: CropInfo?
) : TimelineItem()

/*
 * A snapshot of the player: load and play flags, an optional position, duration, dimensions, loop
 * region and crop, plus manual-drag and view-creation flags. Every field is a val, so an update
 * builds a new instance, for example with copy().
 */
package app.videoplayer

import app.camera.compat.SessionConfigHolder
import app.crop.CropInfo
import dimension.Ratio
import loop.LoopRegion

data class VideoPlayerState(
    val isLoaded: Boolean,
    val error: SessionConfigHolder?,
    val playbackPosition: Long?,
    val isPlaying: Boolean,
    val duration: Long?,
    val videoFileDimensions: Ratio?,
    val loopRegion: LoopRegion?,
    val cropInfo: CropInfo?,
    val isPlaybackManuallyDragged: Boolean,
    val videoSurfacePxDimensions: Ratio?,
    val playerViewCreated: Boolean,
)

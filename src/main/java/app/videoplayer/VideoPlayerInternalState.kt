/*
 * Holds one immutable snapshot of player flags, timing, video and surface ratios and any error.
 */
package app.videoplayer

import l3.I_2
import t7.Ratio

data class VideoPlayerInternalState(
    val renderedFirstFrame: Boolean,
    val duration: Long?,
    val playbackPosition: Long?,
    val isPlaying: Boolean,
    val playWhenReady: Boolean,
    val videoFileDimensions: Ratio?,
    val videoSurfacePxDimensions: Ratio?,
    val playerViewCreated: Boolean,
    val error: I_2?
)

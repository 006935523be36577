/*
 * A VideoDataState that pairs a TrimInfo loop region with an optional CropInfo.
 */
package app.videoplayer

import app.crop.CropInfo
import app.gallery.TrimInfo
import app.video.state.VideoDataState

data class Loaded(
    val loopRegion: TrimInfo,
    val cropInfo: CropInfo?
) : VideoDataState()

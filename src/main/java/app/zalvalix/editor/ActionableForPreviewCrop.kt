/*
 * Holds the crop and size fields that the preview crop selector picks from a player state.
 */
package app.zalvalix.editor

import app.crop.CropInfo
import app.video.model.Ratio

data class ActionableForPreviewCrop(
    val cropInfo: CropInfo?,
    val playerViewCreated: Boolean,
    val videoFileDimensions: Ratio?,
    val videoSurfacePxDimensions: Ratio?
)

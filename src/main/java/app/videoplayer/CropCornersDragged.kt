/*
 * A crop drag state holding one nullable drag value for each of the four corners.
 */
package app.videoplayer

import geometry.DurationUtils

data class CropCornersDragged(
    val topLeftCornerDraggingPx: DurationUtils?,
    val topRightCornerDraggingPx: DurationUtils?,
    val bottomLeftCornerDraggingPx: DurationUtils?,
    val bottomRightCornerDraggingPx: DurationUtils?
) : CropDraggedState()

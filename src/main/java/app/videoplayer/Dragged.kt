/*
 * A CropEvent with a nullable millisecond position and a play-after-drag flag.
 */
package app.videoplayer

import ui.resources.CropEvent

data class Dragged(val draggedMillis: Float?, val shouldPlayWhenDragFinished: Boolean) : CropEvent()

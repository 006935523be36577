/*
 * Adapter that turns a corner and an offset into a CropCornerEvent, adds the padding fixed at
 * construction, and sends it to the view model.
 */
package app.crop2

import androidx.compose.ui.geometry.Offset
import app.crop.CropCorner
import app.zalvalix.editor.VideoEditorViewModel
import app.video.events.CropCornerEvent

class CropCornerListener(private val listener: VideoEditorViewModel, private val cropPadding: Float) : (CropCorner, Offset) -> Unit {
    override fun invoke(cropCorner: CropCorner, offset: Offset) {
        listener.handleEditorEvent(CropCornerEvent(cropCorner, offset, cropPadding))
    }
}

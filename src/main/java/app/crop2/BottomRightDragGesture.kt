/*
 * Drag handling for the bottom-right crop corner; each callback passed to detectDrag tags its call
 * with CropCorner.BOTTOM_RIGHT.
 */
package app.crop2

import androidx.compose.ui.input.pointer.PointerInputScope
import app.crop.CropCorner
import app.crop.gestures.detectDrag
import app.zalvalix.editor.ViewModelCallback

suspend fun PointerInputScope.BottomRightDragGesture(onDragStart: ViewModelCallback, onDragChange: ViewModelCallback, cropListener: CropCornerListener) {
    detectDrag(this, {
        onDragStart(CropCorner.BOTTOM_RIGHT)
    }, {
        onDragChange(CropCorner.BOTTOM_RIGHT)
    }, {
        // the offset passed here is not used
    }, { event, velocity ->
        event.consume()
        cropListener(CropCorner.BOTTOM_RIGHT, velocity)
    })
}

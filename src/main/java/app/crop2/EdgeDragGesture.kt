/*
 * Edge drag handling: the start and end dispatchers are handed to detectDrag, and each drag step
 * passes only its offset to onDrag; the pointer event itself is neither consumed nor forwarded.
 */
package app.crop2

import androidx.compose.ui.input.pointer.PointerInputScope
import app.crop.gestures.detectDrag
import app.zalvalix.editor.ActionDispatcher
import app.zalvalix.editor.ViewModelCallback

suspend fun PointerInputScope.EdgeDragGesture(startOffset: ActionDispatcher, endOffset: ActionDispatcher, onDrag: ViewModelCallback) {
    detectDrag(this, executor@{
        return@executor startOffset()
    }, executor@{
        return@executor endOffset()
    }, {
        // the offset passed here is not used
    }, executor@{ event, velocity ->
        return@executor onDrag(velocity)
    })
}

/*
 * Composable wrapper that captures the crop frame's stroke width, handle size, shape, grid and
 * handle flags, change callback and two offset dispatchers, then hands all eight to drawCropFrame,
 * in declaration order, each time it is invoked.
 */
package app.crop2

import androidx.compose.runtime.Composable
import app.crop.CropDpBoarders
import app.zalvalix.editor.ActionDispatcher
import app.zalvalix.editor.ViewModelCallback

class CropBoundsLambda(
    private val strokeWidth: Float,
    private val handleSize: Float,
    private val cropShape: CropDpBoarders,
    private val showGrid: Boolean,
    private val showHandles: Boolean,
    private val onCropChange: ViewModelCallback,
    private val startOffset: ActionDispatcher,
    private val endOffset: ActionDispatcher
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        drawCropFrame(
            strokeWidth,
            handleSize,
            cropShape,
            showGrid,
            showHandles,
            onCropChange,
            startOffset,
            endOffset
        )
    }
}

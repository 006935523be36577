/*
 * Composable wrapper for drawCropHandles: it holds stroke and handle sizes, the crop shape,
 * display flags for grid, handles, locked aspect and circular shape, the corner listener, and
 * change and finish callbacks, passing all ten unchanged on every invocation.
 */
package app.crop2

import androidx.compose.runtime.Composable
import app.crop.CropDpBoarders
import app.zalvalix.editor.ViewModelCallback

class CropOverlayLambda(
    private val strokeWidth: Float,
    private val handleSize: Float,
    private val cropShape: CropDpBoarders,
    private val showGrid: Boolean,
    private val showHandles: Boolean,
    private val lockAspect: Boolean,
    private val circular: Boolean,
    private val cornerListener: CropCornerListener,
    private val onCropChange: ViewModelCallback,
    private val onCropFinish: ViewModelCallback
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        drawCropHandles(
            strokeWidth,
            handleSize,
            cropShape,
            showGrid,
            showHandles,
            lockAspect,
            circular,
            cornerListener,
            onCropChange,
            onCropFinish
        )
    }
}

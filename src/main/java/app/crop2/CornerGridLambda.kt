/*
 * Composable wrapper over drawCropRatios: the CropState and the two Ratio values given at
 * construction are passed to it on every invocation, in that order.
 */
package app.crop2

import androidx.compose.runtime.Composable
import app.zalvalix.editor.VideoEditorViewModel
import app.video.ratio.Ratio
import app.videoplayer.CropState

class CornerGridLambda(
    private val gridLines: CropState,
    private val startColor: Ratio,
    private val endColor: Ratio,
    private val editorViewModel: VideoEditorViewModel,
    private val gridMode: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        drawCropRatios(gridLines, startColor, endColor)
    }
}

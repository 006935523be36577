/*
 * Captures the arguments of a PlaybackButtons call and replays them when invoked, so the call can
 * be passed around as composable content and run inside a later composition.
 */
package app.progress

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import app.zalvalix.editor.ActionDispatcher
import app.zalvalix.editor.ViewModelCallback

class IndicatorContentLambda(
    val maxW: TrimRegionDimensions,
    val width: Float?,
    val height: Float?,
    val total: ProgressPathLambda,
    val markerWidth: ProgressPathLambda,
    val lowerPath: ActionDispatcher,
    val lowerTopPath: ViewModelCallback,
    val scale: MutableFloatState,
    val bottomPadding: Boolean,
    val startPadding: Boolean,
    val radius: Float?,
    val bottom: Float,
    val midWrapperTop: Float,
    val maxH: Float,
    val _maxH: Float,
    val cached: Int
) {
    @Composable
    operator fun invoke() {
        // Arguments go through in constructor order from maxW to _maxH, and scale is passed as the
        // MutableFloatState object rather than its value, so the callee sees later changes to it.
        PlaybackButtons(
            maxW,
            width,
            height,
            total,
            markerWidth,
            lowerPath,
            lowerTopPath,
            scale,
            bottomPadding,
            startPadding,
            radius,
            bottom,
            midWrapperTop,
            maxH,
            _maxH,
        )
    }
}

/*
 * Stores the inputs of a drawIndicator call and makes that call when invoked, letting the trim
 * indicator be handed over as composable content.
 */
package app.progress

import androidx.compose.runtime.Composable
import app.zalvalix.editor.ActionDispatcher

class IndicatorWrapperLambda(
    val _maxW: TrimRegionDimensions,
    val width: Float?,
    val height: Float?,
    val midWrapperTop: Float?,
    val bottom: Float,
    val markerHeight: ProgressPathLambda,
    val lowerPath: ActionDispatcher,
    val lowerTopPath: ActionDispatcher,
    val scale: Boolean,
    val bottomPadding: Boolean,
    val startPadding: Boolean,
    changed: Int,
    val radius: Int
) {
    @Composable
    operator fun invoke() {
        // markerHeight fits the (Float) -> Unit parameter because ProgressPathLambda accepts Any?,
        // and with kind 0 or 1 it turns each drag fraction into a trim event.
        drawIndicator(
            _maxW,
            width,
            height,
            midWrapperTop,
            bottom,
            markerHeight,
            lowerPath,
            lowerTopPath,
            scale,
            bottomPadding,
            startPadding,
        )
    }
}

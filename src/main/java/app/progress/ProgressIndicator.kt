/*
 * Draws a transparent, horizontally draggable trim marker whose start padding follows a stored
 * position and reports each drag as a new fraction through markerHeight. ProgressUpdateLambda
 * turns drag deltas into that fraction, sharing the normalizedSpeed accumulator with this
 * function, while lowerPath and lowerTopPath run as each drag starts and stops.
 */
package app.progress

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.dialog.StoragePermissionContent
import app.logging.AppLogger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

val gap = 4.dp

@Composable
fun drawIndicator(
    _maxW: TrimRegionDimensions,
    width: Float?,
    height: Float?,
    midWrapperTop: Float?,
    bottom: Float,
    markerHeight: (Float) -> Unit,
    lowerPath: () -> Unit,
    lowerTopPath: () -> Unit,
    scale: Boolean,
    bottomPadding: Boolean,
    startPadding: Boolean,
) {
    val containerAlpha = animateFloatAsState(targetValue = 1.0f)
    val density = LocalDensity.current
    val boxWidthPx = with(density) { _maxW.trimHoldersWidth.dp.toPx() }
    val triggerOffsetPx = (midWrapperTop ?: 0f) * (width ?: 0f)
    val indicatorHeightPx = (midWrapperTop ?: 0f) * (height ?: 0f)
    AppLogger.log()
    val normalizedSpeed = Ref.FloatRef()
    // Seeds the drag accumulator with the marker's current pixel offset, so the first delta moves
    // on from where the marker is drawn.
    normalizedSpeed.element = if (midWrapperTop != null) midWrapperTop * bottom else 0f
    val lBound = boxWidthPx
    val boxScope = if (midWrapperTop != null) lBound + midWrapperTop * bottom else lBound
    val _hSec = with(density) { boxScope.toDp() }
    // Example: a 16dp holder at density 2 is 32px; midWrapperTop 0.25 and bottom 400 add 100px,
    // giving 132px, which is 66dp and 64dp padding after half the 4dp gap.
    val _segStartSec = _hSec - gap / 2f
    val indicatorPadding = if (scale) animateDpAsState(_segStartSec).value else _segStartSec
    val startMarkerScale = Modifier
        .alpha(containerAlpha.value)
        .padding(start = indicatorPadding)
    // midWrapperTop is also the divisor inside ProgressUpdateLambda, the width-based offset its
    // lower clamp and the height-based value the margin taken off its upper limit.
    val updateProgress = ProgressUpdateLambda(midWrapperTop, normalizedSpeed, triggerOffsetPx, indicatorHeightPx, markerHeight)
    val draggableState = rememberDraggableState(updateProgress)
    // Dragging stays off while midWrapperTop is null or startPadding is false.
    val showEndMarkers = midWrapperTop != null && startPadding
    // Keyed on the callback, so the suspend wrapper is rebuilt only when lowerPath changes.
    val indicatorMaxHeight = remember(lowerPath) { val start: suspend CoroutineScope.(Offset) -> Unit = { lowerPath() }; start }
    val endMarkerLeft = remember(lowerTopPath) { val stop: suspend CoroutineScope.(Float) -> Unit = { lowerTopPath() }; stop }
    Surface(
        modifier = startMarkerScale
            .draggable(
                draggableState,
                Orientation.Horizontal,
                enabled = showEndMarkers,
                startDragImmediately = true,
                onDragStarted = indicatorMaxHeight,
                onDragStopped = endMarkerLeft,
            )
            .systemGestureExclusion(),
        color = Color.Transparent,
    ) {
        StoragePermissionContent(1)
    }
}

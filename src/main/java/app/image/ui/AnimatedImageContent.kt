/*
 * Shows a rounded card that can be dragged sideways, fades as it moves, loads its uri when tapped,
 * and sends a dismissal action to the camera view model when released far enough. The raw drag
 * offset in offsetState sets the alpha directly and the drawn offset through animateFloatAsState.
 * The width measured by onSizeChanged sets both the fade and the dismissal threshold. The caller's
 * isDragging flag is set by onDragStarted and cleared by onDragStopped, and drag deltas count only
 * while it is true.
 */
package app.image.ui

import android.net.Uri
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.camera.CameraViewModel
import app.camera.event.HideVideoSavedNotification
import app.camera.style.SlideDirection
import kotlinx.coroutines.CoroutineScope
import kotlin.math.abs
import kotlin.math.roundToInt

@Composable
fun AnimatedVisibilityScope.AnimatedImageContent(
    pageState: MutableState<Float?>,
    visible: Boolean,
    uri: Uri?,
    content: (Uri) -> Unit,
    scope: CoroutineScope,
    isDragging: MutableState<Boolean>,
    navController: CameraViewModel,
    modifier: Modifier = Modifier,
    body: @Composable () -> Unit
) {
    // Null until a drag starts. Both drag handlers reset it to 0 (a release only when short of
    // 30% of the width), so a released item springs back to rest.
    val offsetState = remember { mutableStateOf<Float?>(null) }
    // Every change to the target is animated, so a reset to 0 glides the card back instead of
    // jumping.
    val animatedOffset = animateFloatAsState(offsetState.value ?: 0F).value
    val widthState = remember { mutableStateOf<Int?>(null) }
    // Fades the item out as it is swiped away from its resting position.
    val width = widthState.value
    // The width stays null until the first layout, so the card is fully opaque until then.
    // Example: width 1000 and offset -250 give (1000 - 250) / 1000 = 0.75.
    val progress = if (width != null) {
        val widthF = width.toFloat()
        (widthF - abs(offsetState.value ?: 0F)) / widthF
    } else {
        1F
    }
    Surface(
        modifier = modifier
            .alpha(progress)
            .onSizeChanged { widthState.value = it.width }
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 4.dp)
            .offset { IntOffset(animatedOffset.roundToInt(), 0) }
            .clip(RoundedCornerShape(15))
            .clickable(enabled = visible) {
                // Taps work only while visible, and a null uri is ignored inside UriLoadAction.
                UriLoadAction(uri, content, scope, pageState)
            }
            .draggable(
                state = rememberDraggableState { delta ->
                    if (isDragging.value) {
                        // Deltas add onto the 0 set at drag start; while isDragging is false they
                        // are dropped.
                        offsetState.value = (offsetState.value ?: 0F) + delta
                    }
                },
                orientation = Orientation.Horizontal,
                enabled = visible,
                onDragStarted = {
                    isDragging.value = true
                    offsetState.value = 0F
                },
                onDragStopped = {
                    isDragging.value = false
                    // A travel of 30% of the width dismisses the item to that side; a shorter one,
                    // or a null width, springs it back.
                    val offset = offsetState.value ?: 0F
                    val swipeWidth = widthState.value
                    if (swipeWidth != null && abs(offset) / swipeWidth >= 0.3F) {
                        // Example: width 1000 and offset 300 give 0.3, which dismisses to the
                        // RIGHT, while offset -299 gives 0.299 and springs back. The offset is not
                        // reset here, so the card stays where it was released.
                        navController.handleCameraAction(HideVideoSavedNotification(if (offset >= 0F) SlideDirection.RIGHT else SlideDirection.LEFT))
                    } else {
                        offsetState.value = 0F
                    }
                }
            )
    ) {
        // The body is drawn inside the Surface, so it moves and fades with the card.
        body()
    }
}

/*
 * Supplies both the fragment-result handlers and the Compose content of the camera screen from one
 * class, with an integer kind choosing the behaviour. Kinds 0 and 1 read a script UUID from a
 * result Bundle and load it into the fragment. Every other kind renders Content, whose branches
 * draw the camera content, the bottom settings buttons, the dialog host, the content driven by
 * isCountingDown, the recording duration label or an exposure slider. All branches read state held
 * by the fragment and its view models. Kinds 4 and 8 build new instances for kinds 3 and 7 to wrap
 * that content in ScriptsFragmentContent.Content.
 */
package app.camera

import com.brilenix.zalvalix.R
import android.os.Bundle
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.camera.model.ExposureState
import app.controls.CameraScreenLambdaContent
import app.onboarding.ScriptsFragmentContent
import app.preview.CameraContent
import app.recording.DurationLabel
import app.zalvalix.util2.ZalvalixUtils
import com.brilenix.zalvalix.screens.camera.CameraFragment

internal class CameraScreenLambda(
    private val fragment: CameraFragment,
    private val kind: Int
) : (Any?, Any?) -> Any? {

    // Composable kinds are invoked with the composer and its change flags
    private val content: @Composable () -> Unit = { Content() }

    /**
     * For kinds 0 and 1 the call carries a request key and a result Bundle; p0 is ignored, and a
     * missing UUID reaches loadScript as null.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (kind) {
            0 -> {
                val result = p1 as Bundle
                val uuid = result.getString("selected_script_uuid")
                fragment.loadScript(uuid)
            }

            1 -> {
                val result = p1 as Bundle
                val uuid = result.getString("edited_script_uuid")
                fragment.loadScript(uuid)
            }

            else -> {
                // Every kind other than 0 and 1 takes this path, and Content's own when then
                // chooses what to draw, so an unlisted kind ends up in the exposure slider branch.
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit).invoke(p0 as Composer, p1 as Int)
            }
        }
        // Every kind returns Unit; no branch produces a value of its own.
        return Unit
    }

    @Composable
    fun Content() {
        when (kind) {
            2 -> {
                // Each value is read from observed state, so this branch recomposes when control
                // visibility, the script configuration or the camera UI state changes.
                val showControls = fragment.scriptViewModel.canShowControls.rememberState().value
                val config = fragment.scriptViewModel.zalvalixState.collectAsState().value
                val state = fragment.cameraViewModel.value.uiState.collectAsState().value
                ScriptsFragmentContent.Content(null, false, false, false) {
                    CameraContent(
                        state,
                        config,
                        fragment,
                        showControls
                    )
                }
            }

            3 -> {
                val density = LocalDensity.current
                // flashState holds a pixel value that is converted to dp with the current density;
                // while it is null the bar has no bottom padding.
                val inset = fragment.flashState.value?.let { with(density) { it.toDp() } }
                val bottomPadding = inset ?: 0.dp
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = bottomPadding),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    val buttons = fragment.scriptViewModel.canChangeSettings.collectAsState().value
                    val theme = fragment.cameraViewModel.value.uiState.collectAsState().value
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Both buttons receive canChangeSettings as their first two arguments. The
                        // start button runs action kind 6, and the end button, labelled from the
                        // selected quality, runs kind 7. The weighted spacer pushes the two
                        // buttons to opposite edges.
                        BottomButton(
                            buttons,
                            buttons,
                            config = theme,
                            type = BottomButtonType.START,
                            onClick = { CameraActionLambda(6, fragment)() }
                        )
                        Spacer(Modifier.weight(1f))
                        // A null quality leaves the end button without a label instead of calling
                        // qualityLabel.
                        val script = fragment.scriptViewModel.selectedQuality.rememberState().value
                        BottomButton(
                            buttons,
                            buttons,
                            label = script?.let { ZalvalixUtils.qualityLabel(it) },
                            config = theme,
                            type = BottomButtonType.END,
                            onClick = { CameraActionLambda(7, fragment)() }
                        )
                    }
                }
            }

            4 -> {
                ScriptsFragmentContent.Content(null, false, false, false) {
                    // A new instance with kind 3 is built only to reach that branch of Content;
                    // its invoke is not called here.
                    CameraScreenLambda(fragment, 3).Content()
                }
            }

            5 -> {
                val dialogState = fragment.scriptViewModel.uiState.collectAsState().value
                ScriptsFragmentContent.Content(null, false, false, false) {
                    DialogHost(dialogState)
                }
            }

            6 -> {
                // showControls comes from isCountingDown, and a double tap runs action kind 8.
                CameraScreenLambdaContent(
                    showControls = fragment.scriptViewModel.isCountingDown.rememberState().value,
                    config = fragment.cameraViewModel.value.uiState.collectAsState().value,
                    onDoubleTap = { CameraActionLambda(8, fragment)() }
                )
            }

            7 -> {
                val isRunning = fragment.scriptViewModel.recordingDurationNanos.collectAsState().value
                DurationLabel(isRunning, fragment.cameraViewModel.value.uiState.collectAsState().value)
            }

            8 -> {
                // Like kind 4, this wraps another branch, here the kind 7 duration label, in
                // ScriptsFragmentContent.Content.
                ScriptsFragmentContent.Content(null, false, false, false) {
                    CameraScreenLambda(fragment, 7).Content()
                }
            }

            else -> {
                // Nothing is drawn unless exposure can be set and a focus point exists.
                val callback = fragment.scriptViewModel.exposureState.rememberState().value

                if (callback != null && callback is ExposureState.Supported) {
                    val focus = fragment.scriptViewModel.focusRequests.collectAsState().value
                    if (focus != null) {
                        // The focus coordinates are pixels and are converted to dp so that padding
                        // can place the overlay.
                        val x = with(LocalDensity.current) { focus.x.toDp() }
                        val y = with(LocalDensity.current) { focus.y.toDp() }
                        val circleSize = 80.dp
                        val trackHeight = 110.dp
                        val iconSize = 24.dp
                        val spacing = 10.dp
                        // The icon can move over the track height minus its own size: 110 dp - 24
                        // dp = 86 dp of travel.
                        val travel = trackHeight - iconSize
                        val travelPx = with(LocalDensity.current) { travel.toPx() }
                        val range = callback.range
                        val first = range.first
                        val span = range.last - first
                        // Icon position along the track for the current value
                        val offsetPx = (callback.index - first).toFloat() / span * travelPx
                        val offset = with(LocalDensity.current) { offsetPx.toDp() }
                        // These remembered values survive recomposition and are shared by the
                        // start, delta and stop handlers, which are the only code they are passed
                        // to; both start as null.
                        val dragOffset = remember { mutableStateOf<Float?>(null) }
                        val dragStart = remember { mutableStateOf<Float?>(null) }
                        // The circle is centred horizontally on the focus point and the track
                        // vertically on it, each clamped so the overlay never starts at a negative
                        // offset.
                        val left = (x - circleSize / 2).coerceAtLeast(0.dp)
                        val top = (y - trackHeight / 2).coerceAtLeast(0.dp)
                        val dragState = rememberDraggableState(
                            ExposureDragDelta(fragment, travelPx, span, callback, dragOffset, dragStart)
                        )
                        Box(
                            modifier = Modifier
                                .padding(start = left, top = top)
                                .draggable(
                                    dragState,
                                    Orientation.Vertical,
                                    onDragStarted = ExposureDragStarted(offsetPx, fragment, dragOffset, dragStart),
                                    onDragStopped = ExposureDragStopped(fragment, dragOffset, dragStart)
                                )
                        ) {
                            // It is shifted down by 110 / 2 - 80 / 2 = 15 dp so that the circle's
                            // centre lines up with the track's centre.
                            Box(
                                Modifier
                                    .offset(y = trackHeight / 2 - circleSize / 2)
                                    .size(circleSize)
                                    .border(1.dp, Color.White, RectangleShape)
                            )
                            // The track sits 80 + 10 = 90 dp from the overlay's left edge, to the
                            // right of the circle.
                            Box(
                                modifier = Modifier
                                    .height(trackHeight)
                                    .padding(start = circleSize + spacing),
                                contentAlignment = Alignment.TopCenter
                            ) {
                                Box(
                                    Modifier
                                        .width(2.dp)
                                        .fillMaxHeight()
                                        .border(1.dp, Color.White.copy(alpha = 0.5f), RectangleShape)
                                )
                                // The top padding is travel minus offset, so the highest value
                                // puts the icon at the top of the track and the lowest puts it 86
                                // dp down; with the 64.5 dp offset above, it sits 21.5 dp below
                                // the top.
                                Icon(
                                    painter = painterResource(R.drawable.ic_exposure),
                                    contentDescription = "exposure",
                                    modifier = Modifier
                                        .padding(top = travel - offset)
                                        .size(iconSize),
                                    tint = Color.White
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/*
 * Draws a horizontal video trim bar with Jetpack Compose: a strip of video frames, dark masks over
 * the cut-off ends, two draggable handles with borders between them, and a playback indicator on
 * top. VideoTrimmer converts the trim start, trim end and playback position from milliseconds into
 * fractions of the duration, and then into pixel offsets once the bar width is known. That width
 * is a MutableState that PlaybackButtons writes from its size callback and VideoTrimmer reads on
 * the next composition, so the first pass draws with zero offsets. Handle drags and scrubbing are
 * converted back to milliseconds and sent to the view model as TrimEvent values. The offsets are
 * recomputed whenever new trim values arrive as parameters.
 */
package app.progress

import android.media.MediaMetadataRetriever
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.video.events.TrimEvent
import b6.VideoFrameThumbnail
import kotlin.math.ceil
import kotlin.math.roundToInt
import app.zalvalix.editor.VideoEditorViewModel

val ThumbWidthDp: Dp = 85.dp
/**
 * Height of the whole trim bar, and also the pixel size that FrameStrip asks for when it scales
 * each decoded frame.
 */
val ControlPaddingDp: Dp = 65.dp

@Composable
fun VideoTrimmer(
    modifier: Modifier = Modifier,
    videoUriStr: String,
    durationMs: Long,
    positionMs: Float?,
    isPlaying: Boolean,
    aspectRatio: Float?,
    trimStartMs: Float?,
    trimEndMs: Float?,
    enabled: Boolean,
    viewModel: VideoEditorViewModel = viewModel(),
) {
    // The start is a fraction of the duration measured from the left edge. For example,
    // trimStartMs 2000 of a 10000 ms video gives 0.2.
    val startFraction: Float? = trimStartMs!! / durationMs
    // Measured from the right edge of the bar
    val endFraction: Float? = 1.0f - trimEndMs!! / durationMs
    // Fraction of the duration already played, or null when there is no position. Null is passed
    // on to the indicator as 0.
    val positionFraction =
        if (positionMs != null) {
            positionMs / durationMs
        } else {
            null
        }
    // The full bar height in pixels. FrameStrip uses it as the decode size for each frame.
    val trimBarHeightPx = with(LocalDensity.current) { ControlPaddingDp.toPx() }

    Box(
        modifier =
            modifier
                .padding(horizontal = 20.dp)
                .wrapContentHeight()
                .fillMaxWidth(),
        contentAlignment = Alignment.CenterStart,
    ) {
        // Remembered so that the frame strip, masks, handles and indicator all share one sizing
        // instance across recompositions.
        val dimensions = remember { TrimRegionDimensions(12f, 4f, 18f) }
        // Width of the frame area in pixels. PlaybackButtons sets it from its size callback as the
        // full width minus both handle widths, and it stays null until that first measurement.
        val containerWidth = remember { mutableStateOf<Float?>(null) }

        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(ControlPaddingDp),
        ) {
            // Padded horizontally by the handle width, so the frames span exactly the width stored
            // in containerWidth. The frame corners are rounded with the same radius that the
            // handle cut-outs use.
            FrameStrip(
                modifier =
                    Modifier
                        .padding(horizontal = dimensions.trimHoldersWidth.dp, vertical = dimensions.topBottomOutlineSize.dp)
                        .clip(RoundedCornerShape(dimensions.cornerRadius.dp)),
                videoUriStr = videoUriStr,
                aspectRatio = aspectRatio,
                durationMs = durationMs,
                frameHeightPx = trimBarHeightPx.roundToInt(),
            )

            val containerWidthValue = containerWidth.value
            // The handles always keep at least one second between them
            val minTrimFraction = 1000.0f / durationMs
            // With a 900 px width and a 10000 ms video, minTrimFraction is 0.1, so the kept range
            // can never shrink below 90 px.
            val minTrimWidthPx =
                if (containerWidthValue != null) {
                    containerWidthValue * minTrimFraction
                } else {
                    null
                }
            // Largest combined inset that the two handles may have. In the 900 px example this is
            // 810 px, which is the width minus the minimum gap, and it is never negative.
            val maxOffsetPx =
                if (containerWidthValue != null && minTrimWidthPx != null) {
                    (containerWidthValue - minTrimWidthPx).coerceAtLeast(0f)
                } else {
                    null
                }

            // Pixel inset of the start handle from the left. For example, 900 px × 0.2 = 180 px.
            // The value is clamped to [0, maxOffsetPx], and it is 0 until the width is measured.
            val startOffsetPx =
                (if (containerWidthValue != null) containerWidthValue * startFraction!! else 0f)
                    .coerceIn(0f, maxOffsetPx ?: 0f)
            val startOffsetDp = with(LocalDensity.current) { startOffsetPx.toDp() }
            // Pixel inset of the end handle from the right. A trim end of 7000 ms out of 10000
            // gives endFraction 0.3, so the inset is 270 px on a 900 px bar.
            val endOffsetPx =
                (if (containerWidthValue != null) containerWidthValue * endFraction!! else 0f)
                    .coerceIn(0f, maxOffsetPx ?: 0f)
            val endOffsetDp = with(LocalDensity.current) { endOffsetPx.toDp() }

            // --- Dark Mask ---
            SeekHandles(
                dimensions = dimensions,
                startX = startOffsetDp,
                endX = endOffsetDp,
            )

            // --- Handles ---
            PlaybackButtons(
                dimensions = dimensions,
                startFraction = startFraction,
                endFraction = endFraction,
                onStartChange = { fraction -> viewModel.onTrimEvent(TrimEvent.StartHandleDrag(fraction * durationMs)) },
                onEndChange = { fraction -> viewModel.onTrimEvent(TrimEvent.EndHandleDrag(durationMs - fraction * durationMs)) },
                onDragStart = { viewModel.onTrimEvent(TrimEvent.RangeDragStart) },
                onDragEnd = { viewModel.onTrimEvent(TrimEvent.RangeDragEnd) },
                containerWidth = containerWidth,
                canTrim = durationMs > 1050L,
                enabled = enabled,
                maxOffsetPx = maxOffsetPx,
                startOffsetPx = startOffsetPx,
                startOffsetDp = startOffsetDp,
                endOffsetPx = endOffsetPx,
                endOffsetDp = endOffsetDp,
            )
        }

        // --- Progress Indicator ---
        drawIndicator(
            dimensions,
            startFraction,
            endFraction,
            containerWidth.value,
            positionFraction ?: 0.0f,
            { fraction -> viewModel.onTrimEvent(TrimEvent.Scrub(fraction * durationMs)) },
            { viewModel.onTrimEvent(TrimEvent.ScrubStart) },
            { viewModel.onTrimEvent(TrimEvent.ScrubEnd) },
            isPlaying,
            false,
            enabled,
        )
    }
}

/**
 * Draws the two trim handles and the top and bottom borders between them, and turns horizontal
 * drags into new trim fractions. The local startOffset and endOffset follow the finger during a
 * drag, and each move reports its offset divided by the measured width. The end side reports a
 * fraction measured from the right edge, which the caller converts back to milliseconds. Each
 * handle's range is limited by the other handle's inset from the parent, so the two insets
 * together never exceed maxOffsetPx. A haptic pulse fires when a handle reaches either bound.
 */
@Composable
fun PlaybackButtons(
    dimensions: TrimRegionDimensions,
    startFraction: Float?,
    endFraction: Float?,
    onStartChange: (Float) -> Unit,
    onEndChange: (Float) -> Unit,
    onDragStart: () -> Unit,
    onDragEnd: () -> Unit,
    containerWidth: MutableState<Float?>,
    canTrim: Boolean,
    enabled: Boolean,
    maxOffsetPx: Float?,
    startOffsetPx: Float,
    startOffsetDp: Dp,
    endOffsetPx: Float,
    endOffsetDp: Dp,
) {
    val cornerRadius = dimensions.cornerRadius.dp
    val verticalPadding = dimensions.topBottomOutlineSize.dp
    val handleWidth = dimensions.trimHoldersWidth.dp
    val cornerRadiusPx = with(LocalDensity.current) { cornerRadius.toPx() }
    val verticalPaddingPx = with(LocalDensity.current) { verticalPadding.toPx() }
    // Each handle box is wider than the grip by one corner radius. That extra strip holds the
    // rounded notch that wraps the frame strip's corner.
    val handleTotalWidth = handleWidth + cornerRadius
    val handleWidthPx = with(LocalDensity.current) { handleWidth.toPx() }
    // Handles only respond after the width has been measured and when the video is longer than
    // 1050 ms. Otherwise they are drawn light grey and dragging is disabled.
    val isActive = maxOffsetPx != null && canTrim

    var handleColor = MaterialTheme.colorScheme.primary
    if (!isActive) {
        handleColor = Color.LightGray
    }

    // Keyed on the parent's offset, so the local drag position starts over whenever the parent
    // passes in a new value.
    val startOffset = remember(startOffsetPx) { mutableStateOf(startOffsetPx) }
    val endOffset = remember(endOffsetPx) { mutableStateOf(endOffsetPx) }
    // Each limit flag drives its own LaunchedEffect. That effect restarts only when the flag
    // changes, so resting at a bound vibrates once rather than on every drag delta.
    val startAtLimit = remember { mutableStateOf(false) }
    val endAtLimit = remember { mutableStateOf(false) }
    // These flags let a handle that is released while the other is still held skip onDragEnd. Only
    // the last release reports the end of the range drag.
    val isDraggingStart = remember { mutableStateOf(false) }
    val isDraggingEnd = remember { mutableStateOf(false) }

    val haptic = LocalHapticFeedback.current
    LaunchedEffect(startAtLimit.value) {
        if (startAtLimit.value) {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        }
    }
    LaunchedEffect(endAtLimit.value) {
        if (endAtLimit.value) {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        }
    }

    // onSizeChanged comes before the padding, so it sees the full bar width. Subtracting both
    // handle widths leaves the width of the frame area. The start and end padding then move the
    // handles inward to the trim positions.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .onSizeChanged { containerWidth.value = it.width - 2 * handleWidthPx }
                .padding(start = startOffsetDp, end = endOffsetDp)
                .systemGestureExclusion(),
    ) {
        // Captured at composition. While it is null or 0, both drag lambdas ignore every delta.
        val containerWidthValue = containerWidth.value

        // Start Handle
        val startDragState =
            rememberDraggableState { delta ->
                if (maxOffsetPx != null && containerWidthValue != null && containerWidthValue > 0f) {
                    // The start handle may go no further right than the space left after the end
                    // handle's inset. With maxOffsetPx 810 and endOffsetPx 270, the limit is 540
                    // px.
                    val maxStartOffset = maxOffsetPx - endOffsetPx
                    val newOffset = (startOffset.value + delta).coerceIn(0f, maxStartOffset)
                    // Exact equality works because coerceIn returns the bound itself whenever the
                    // new position goes past it.
                    startAtLimit.value = newOffset == 0f || newOffset == maxStartOffset
                    startOffset.value = newOffset
                    // Converted to a fraction of the frame area. For example, 540 / 900 = 0.6,
                    // which the caller turns into 6000 ms.
                    onStartChange(newOffset / containerWidthValue)
                }
            }
        // The start grip sits at the left of the padded box. Its inner padding keeps the arrow
        // icon out of the notch strip.
        Box(
            modifier =
                Modifier
                    .fillMaxHeight()
                    .width(handleTotalWidth)
                    .clip(
                        GenericShape { size, _ ->
                            // Rounded outer edge with a rounded cut-out towards the frames
                            fillType = PathFillType.EvenOdd
                            // Outer shape with rounded corners on the left side only.
                            addRoundRect(
                                RoundRect(
                                    left = 0f,
                                    top = 0f,
                                    right = size.width,
                                    bottom = size.height,
                                    topLeftCornerRadius = CornerRadius(cornerRadiusPx),
                                    bottomLeftCornerRadius = CornerRadius(cornerRadiusPx),
                                ),
                            )
                            // This inner rectangle overlaps the right strip of the outer one,
                            // inset vertically by the border thickness. With even-odd filling, the
                            // overlap becomes a hole with rounded left corners.
                            addRoundRect(
                                RoundRect(
                                    left = size.width - cornerRadiusPx,
                                    top = verticalPaddingPx,
                                    right = size.width,
                                    bottom = size.height - verticalPaddingPx,
                                    topLeftCornerRadius = CornerRadius(cornerRadiusPx),
                                    bottomLeftCornerRadius = CornerRadius(cornerRadiusPx),
                                ),
                            )
                        },
                    ).background(handleColor)
                    .padding(end = cornerRadius)
                    .draggable(
                        state = startDragState,
                        orientation = Orientation.Horizontal,
                        enabled = isActive && enabled,
                        startDragImmediately = true,
                        onDragStarted = {
                            startOffset.value = startOffsetPx
                            startAtLimit.value = false
                            isDraggingStart.value = true
                            onDragStart()
                        },
                        onDragStopped = {
                            isDraggingStart.value = false
                            if (!isDraggingEnd.value) {
                                // onDragStarted also resets the local offset to the parent's value
                                // and clears the limit flag, so each drag begins from the current
                                // trim.
                                onDragEnd()
                            }
                        },
                    ),
        ) {
            // Aligned to the start of the grip, which the inner end padding keeps clear of the
            // notch.
            Icon(
                imageVector = Icons.Filled.KeyboardArrowLeft,
                contentDescription = "arrow left trim",
                modifier =
                    Modifier
                        .fillMaxHeight()
                        .wrapContentSize()
                        .align(Alignment.CenterStart),
                tint = Color.White.copy(alpha = 0.8f),
            )
        }

        // Top and bottom borders of the selected range
        Box(
            modifier =
                Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .padding(horizontal = handleTotalWidth),
        ) {
            // Padded by a full handle box on each side, so these bars span only the gap between
            // the two handles.
            Spacer(
                modifier =
                    Modifier
                        .height(verticalPadding)
                        .align(Alignment.TopCenter)
                        .fillMaxWidth()
                        .background(handleColor),
            )
            Spacer(
                modifier =
                    Modifier
                        .height(verticalPadding)
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(handleColor),
            )
        }

        // End Handle
        val endDragState =
            rememberDraggableState { delta ->
                if (maxOffsetPx != null && containerWidthValue != null && containerWidthValue > 0f) {
                    // Mirrors the start handle. The end inset may grow only as far as the start
                    // inset leaves room for.
                    val maxEndOffset = maxOffsetPx - startOffsetPx
                    // Subtracting the delta makes a drag to the right shrink the right-edge inset,
                    // which moves the end handle rightward.
                    val newOffset = (endOffset.value - delta).coerceIn(0f, maxEndOffset)
                    endAtLimit.value = newOffset == 0f || newOffset == maxEndOffset
                    endOffset.value = newOffset
                    // Sent as a fraction from the right edge. The caller computes durationMs −
                    // fraction × durationMs, so 0.3 of 10000 ms becomes 7000 ms.
                    onEndChange(newOffset / containerWidthValue)
                }
            }
        // Same shape as the start handle, mirrored, and aligned to the right end of the padded
        // box.
        Box(
            modifier =
                Modifier
                    .fillMaxHeight()
                    .width(handleTotalWidth)
                    .clip(
                        GenericShape { size, _ ->
                            // Rounded outer edge with a rounded cut-out towards the frames
                            fillType = PathFillType.EvenOdd
                            addRoundRect(
                                RoundRect(
                                    left = 0f,
                                    top = 0f,
                                    right = size.width,
                                    bottom = size.height,
                                    topRightCornerRadius = CornerRadius(cornerRadiusPx),
                                    bottomRightCornerRadius = CornerRadius(cornerRadiusPx),
                                ),
                            )
                            // The hole is on the left strip, next to the frames.
                            addRoundRect(
                                RoundRect(
                                    left = 0f,
                                    top = verticalPaddingPx,
                                    right = cornerRadiusPx,
                                    bottom = size.height - verticalPaddingPx,
                                    topRightCornerRadius = CornerRadius(cornerRadiusPx),
                                    bottomRightCornerRadius = CornerRadius(cornerRadiusPx),
                                ),
                            )
                        },
                    ).background(handleColor)
                    .padding(start = cornerRadius)
                    .align(Alignment.CenterEnd)
                    .draggable(
                        state = endDragState,
                        orientation = Orientation.Horizontal,
                        enabled = isActive && enabled,
                        startDragImmediately = true,
                        onDragStarted = {
                            endOffset.value = endOffsetPx
                            endAtLimit.value = false
                            isDraggingEnd.value = true
                            onDragStart()
                        },
                        onDragStopped = {
                            isDraggingEnd.value = false
                            if (!isDraggingStart.value) {
                                // Only the last of the two handles to be released reports the end
                                // of the range drag.
                                onDragEnd()
                            }
                        },
                    ),
        ) {
            Icon(
                imageVector = Icons.Filled.KeyboardArrowRight,
                contentDescription = "arrow right trim",
                modifier =
                    Modifier
                        .fillMaxHeight()
                        .wrapContentSize()
                        .align(Alignment.CenterEnd),
                tint = Color.White.copy(alpha = 0.8f),
            )
        }
    }
}

/**
 * Dims the trimmed-off ends of the frame strip with semi-transparent black. Each mask starts just
 * inside the handle area at its own edge and reaches half a handle width past the handle's inset.
 * That far end lies under the handle box, which is composed afterwards in the same parent and so
 * draws over it. The masks are inset vertically by the border thickness, and only their outer
 * corners are rounded, to match the frame strip.
 */
@Composable
fun SeekHandles(
    dimensions: TrimRegionDimensions,
    startX: Dp,
    endX: Dp,
) {
    val handleWidth = dimensions.trimHoldersWidth.dp
    val cornerRadius = dimensions.cornerRadius.dp
    val verticalPadding = dimensions.topBottomOutlineSize.dp

    // For example, a start inset of 180 px makes the left mask end at 180 px plus half a handle
    // width from the bar's left edge.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Area cut off at the start
        Spacer(
            modifier =
                Modifier
                    .alpha(0.7f)
                    .padding(vertical = verticalPadding)
                    .padding(start = handleWidth)
                    .clip(RoundedCornerShape(topStart = cornerRadius, bottomStart = cornerRadius))
                    .background(Color.Black)
                    .fillMaxHeight()
                    .width(startX - handleWidth / 2f),
        )

        // Area cut off at the end
        Spacer(
            modifier =
                Modifier
                    .align(Alignment.CenterEnd)
                    .alpha(0.7f)
                    .padding(vertical = verticalPadding)
                    .padding(end = handleWidth)
                    .clip(RoundedCornerShape(topEnd = cornerRadius, bottomEnd = cornerRadius))
                    .background(Color.Black)
                    .fillMaxHeight()
                    .width(endX - handleWidth / 2f),
        )
    }
}

/**
 * Fills the given area with evenly sized video frames taken at equal time steps. The area's size
 * is stored on the first layout pass, which triggers recomposition. Nothing is drawn until the
 * size is known. Each frame is given an equal weight, so the frames stretch to share the row width
 * exactly.
 */
@Composable
fun FrameStrip(
    modifier: Modifier,
    videoUriStr: String,
    aspectRatio: Float?,
    durationMs: Long,
    frameHeightPx: Int,
) {
    // The measured size comes from a callback placed after the caller's padding, so it excludes
    // that padding.
    val size = remember { mutableStateOf<IntSize?>(null) }
    val sizeValue = size.value
    // As many frames of the video's aspect ratio as needed to fill the measured width
    val frameCount: Int? =
        if (sizeValue != null) {
            // Rounds up so the frames always cover the width. For example, an 800 × 100 px area
            // with a 16:9 ratio needs 800 / 177.8 ≈ 4.5, which rounds up to 5 frames.
            ceil(sizeValue.width / (aspectRatio!! * sizeValue.height)).roundToInt()
        } else {
            null
        }

    Row(
        modifier =
            modifier
                .fillMaxSize()
                .onSizeChanged { size.value = it },
    ) {
        if (frameCount != null) {
            for (index in 0 until frameCount) {
                // Frame times are given in microseconds, evenly spaced from 0. For a 10000 ms
                // video with 5 frames, index 2 requests 2 × 10000 × 1000 / 5 = 4,000,000 µs, which
                // is 4 s. The nearest sync frame is used, scaled to fit within a square of the bar
                // height.
                VideoFrameThumbnail(
                    videoUriStr,
                    Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .background(Color.Black),
                    { retriever: MediaMetadataRetriever ->
                        retriever.getScaledFrameAtTime(
                            index * durationMs * 1000L / frameCount,
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                            frameHeightPx,
                            frameHeightPx,
                        )
                    },
                )
            }
        }
    }
}

/*
 * Renders one of four composable bodies, chosen by index, from three untyped slots that each
 * branch casts to the types it needs. Index 0 draws a recording-time pill rotated to the current
 * orientation. Index 1 draws the video timeline with a trim toolbar. Index 2 draws a thumbnail
 * preview. Any other index draws the export progress panel. Branches 1 and 2 keep remembered state
 * across recompositions, so previous values stay on screen while the live ones are absent.
 */
package app.image.ui

import D0.e_2
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.export.ExportProgressPanel
import app.recording.OrientationState
import app.zalvalix.editor.EditorCallbacks
import app.zalvalix.editor.EditorViewModel
import app.timeline.VideoTimeline
import app.trim.TrimToolbar
import app.ui.modifier.rotateContent
import app.videoplayer.EditorMode
import app.videoplayer.ExportMessage
import app.videoplayer.ExportMode
import app.videoplayer.TrimDragging
import app.videoplayer.TrimIdle
import app.videoplayer.TrimReleased
import app.videoplayer.TrimState
import app.videoplayer.VideoPlayerState
import kotlin.math.roundToLong

/**
 * What first, second and third hold depends on index; a mismatched value makes the casts in invoke
 * throw ClassCastException.
 */
class AnimatedVisibilityContent2(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val index: Int
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        when (index) {
            0 -> {
                // The label is first when it is a non-null String, else the value held in second,
                // else "--:--"; with first null and second holding null, "--:--" is shown.
                val text = (first as String?)
                    ?: (second as MutableState<String?>).value
                    ?: "--:--"
                val recordedTimeColor by animateColorAsState(
                    Color(255, 51, 51, 170),
                    label = "recordedTimeColor"
                )
                val orientation = third as OrientationState
                Box {
                    Box(
                        modifier = Modifier
                            .rotateContent(orientation.rotation)
                            .wrapContentSize()
                            .padding(bottom = if (orientation.isLandscape()) 0.dp else 10.dp)
                            .padding(vertical = if (orientation.isLandscape()) 20.dp else 0.dp)
                            .clip(RoundedCornerShape(50))
                            .background(recordedTimeColor)
                            .padding(horizontal = 8.dp, vertical = 4.dp)
                    ) {
                        Text(text, color = Color.White, fontSize = 14.sp)
                    }
                }
            }

            1 -> {
                val playerState = second as VideoPlayerState
                val mode = first as EditorMode
                val isTrimming = mode is TrimState
                // A TrimState supplies its own duration; otherwise the player's duration is used,
                // and when that is null the composable returns and draws nothing.
                val duration: Long =
                    if (mode is TrimState) mode.duration else playerState.duration ?: return
                val dimensions = playerState.videoFileDimensions
                // With no known video dimensions the branch draws nothing.
                if (dimensions != null) {
                    // For example, 1920 by 1080 gives about 1.78.
                    val aspectRatio = dimensions.width.toFloat() / dimensions.height
                    // A drag in progress shows the live range; an idle or released drag shows the
                    // saved range, and a null saved start falls back to 0 below.
                    val trimStart: Float? = if (mode is TrimState) {
                        when (val dragState = mode.dragState) {
                            is TrimDragging -> dragState.range.start
                            is TrimIdle, is TrimReleased -> mode.savedRange.start?.toFloat()
                        }
                    } else {
                        null
                    }
                    var start = trimStart ?: 0f
                    val trimEnd: Float? = if (mode is TrimState) {
                        when (val dragState = mode.dragState) {
                            is TrimDragging -> dragState.range.end
                            is TrimIdle, is TrimReleased -> mode.savedRange.end?.toFloat()
                        }
                    } else {
                        null
                    }
                    // A missing end falls back to the full duration, so outside trimming the range
                    // covers the whole video.
                    var end = trimEnd ?: duration.toFloat()
                    // Remember the last trim bounds so they stay visible while the panel animates out
                    val startState = remember { mutableFloatStateOf(start) }
                    val endState = remember { mutableFloatStateOf(end) }
                    // The remembered bounds are updated only while trimming.
                    if (isTrimming) {
                        startState.floatValue = start
                        endState.floatValue = end
                    }
                    // Each bound is rounded separately, so a start of 1200.6 and an end of 5000.4
                    // give 5000 - 1201 = 3799.
                    val trimmedDuration =
                        endState.floatValue.roundToLong() - startState.floatValue.roundToLong()
                    // Outside trimming, the timeline is drawn with the last remembered bounds
                    // instead of the 0 to duration defaults.
                    if (!isTrimming) {
                        start = startState.floatValue
                    }
                    if (!isTrimming) {
                        end = endState.floatValue
                    }
                    val viewModel = third as EditorViewModel
                    Column(
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .fillMaxWidth()
                            .wrapContentHeight()
                    ) {
                        // The timeline gets the player position as a Float and a flag that is true
                        // while playback is paused.
                        VideoTimeline(
                            null,
                            viewModel.videoUri,
                            duration,
                            playerState.currentPosition?.toFloat(),
                            !playerState.isPlaying,
                            aspectRatio,
                            start,
                            end,
                            isTrimming,
                            null
                        )
                        Spacer(Modifier.height(5.dp))
                        TrimToolbar(
                            { viewModel.cancelTrim() },
                            { viewModel.confirmTrim() }
                        ) {
                            // The label receives the mode and the duration computed from the
                            // remembered bounds.
                            TrimDurationLabel(mode, trimmedDuration)
                        }
                    }
                }
            }

            2 -> {
                val callbacks = second as EditorCallbacks
                val playerState = first as VideoPlayerState
                var thumbnail = playerState.thumbnail
                // Keeps the last shown thumbnail while the current one is missing
                val lastThumbnail = remember { mutableStateOf(thumbnail) }
                // Keyed on thumbnail, the effect runs again each time the thumbnail changes and
                // records it only when it is non-null.
                LaunchedEffect(thumbnail) {
                    playerState.thumbnail?.let { lastThumbnail.value = it }
                }
                // A missing thumbnail is replaced by the last one recorded.
                if (thumbnail == null) {
                    thumbnail = lastThumbnail.value
                }
                // If no thumbnail has ever been recorded, nothing is drawn.
                if (thumbnail != null) {
                    ThumbnailPreview(thumbnail, { callbacks.onThumbnailClick() }, third as e_2)
                }
            }

            else -> {
                val mode = first as EditorMode
                // Any mode that is not an ExportMode is replaced by an ExportMessage built from an
                // empty string.
                val exportMode = if (mode is ExportMode) mode else ExportMessage("")
                // Reading the value during composition means a change in the height recomposes
                // this branch.
                val panelHeight = (second as State<Dp>).value
                val viewModel = third as EditorViewModel
                ExportProgressPanel(panelHeight, exportMode, { viewModel.dismissExport() })
            }
        }
    }
}

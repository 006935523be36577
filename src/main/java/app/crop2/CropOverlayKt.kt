/*
 * Draws a crop overlay over a centred video surface: dark bands around the surface, a scrim
 * outside the crop rectangle, a draggable interior with an optional 3x3 grid, and four corner
 * grips. CropScreen converts the state's crop rectangle from file coordinates to surface pixels
 * and then to dp, and passes those bounds to drawCropFrame and drawCropHandles, which only read
 * them. Gestures flow back the other way: the frame and grips raise move and corner callbacks that
 * CropScreen turns into CropEvent values for VideoEditorViewModel.onCropEvent. The drawn bounds
 * come only from cropState.cropRect, so a drag shows up only once a new cropState is composed.
 */
package app.crop2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.crop.CropDpBoarders
import app.zalvalix.editor.VideoEditorViewModel
import app.video.DEFAULT_SIZE
import app.video.convertCropFileToPx
import app.video.events.CropCorner
import app.video.model.Ratio
import app.video.state.VideoEditorUiState
import ui.resources.CropEvent

/**
 * Black at alpha 200 of 255, shared by the crop scrim and the guide bands so both darken by the
 * same amount.
 */
val scrimColor = Color(0, 0, 0, 200)

// L-shaped corner marks drawn inside the corner handles
val topLeftCornerShape = GenericShape { size, _ ->
    val thickness = size.width / 3f
    // Each arm is a third of the box wide, 5dp for the 15dp handle; the path runs clockwise from
    // the top-left into an L whose arms lie along the top and left edges.
    moveTo(0f, 0f)
    lineTo(size.width, 0f)
    lineTo(size.width, thickness)
    lineTo(thickness, thickness)
    lineTo(thickness, size.height)
    lineTo(0f, size.height)
    close()
}

val topRightCornerShape = GenericShape { size, _ ->
    val thickness = size.width / 3f
    // The same L mirrored, with arms along the top and right edges and the notch at the
    // bottom-left.
    moveTo(0f, 0f)
    lineTo(size.width, 0f)
    lineTo(size.width, size.height)
    lineTo(size.width - thickness, size.height)
    lineTo(size.width - thickness, thickness)
    lineTo(0f, thickness)
    close()
}

val bottomRightCornerShape = GenericShape { size, _ ->
    val thickness = size.width / 3f
    // Arms along the right and bottom edges; the path starts at the top-right corner.
    moveTo(size.width, 0f)
    lineTo(size.width, size.height)
    lineTo(0f, size.height)
    lineTo(0f, size.height - thickness)
    lineTo(size.width - thickness, size.height - thickness)
    lineTo(size.width - thickness, 0f)
    close()
}

val bottomLeftCornerShape = GenericShape { size, _ ->
    val thickness = size.width / 3f
    // Arms along the left and bottom edges, with the notch at the top-right.
    moveTo(0f, 0f)
    lineTo(thickness, 0f)
    lineTo(thickness, size.height - thickness)
    lineTo(size.width, size.height - thickness)
    lineTo(size.width, size.height)
    lineTo(0f, size.height)
    close()
}

/**
 * Places four 50dp touch grips, one centred on each crop corner. Each grip reports its corner and
 * drag deltas in pixels only for the two edges it owns, always in the order left, top, right, bottom, with 0f for
 * the edges it does not move.
 */
@Composable
fun drawCropHandles(
    cropWidth: Dp,
    cropHeight: Dp,
    cropBounds: CropDpBoarders,
    topLeftActive: Boolean,
    topRightActive: Boolean,
    bottomLeftActive: Boolean,
    bottomRightActive: Boolean,
    onCornerDrag: (corner: CropCorner, left: Float, top: Float, right: Float, bottom: Float) -> Unit,
    onDragStart: (CropCorner) -> Unit,
    onDragEnd: (CropCorner) -> Unit
) {

    // handleSize is the visible mark and gripSize the transparent touch target around it; every
    // grip and mark position below derives from their halves and handleInset.
    val handleSize = 15.dp
    val gripSize = 50.dp
    val handleInset = 2.dp
    val handleActiveColor = Color.White
    // Inactive marks are drawn at half alpha rather than hidden.
    val handleInactiveColor = handleActiveColor.copy(alpha = 0.5f)
    val gripColor = Color.Transparent
    val handleHalf = handleSize / 2f
    val gripHalf = gripSize / 2f

    // The grip centre lands half a handle inside the corner: with topLeftX 40dp, gripLeft is 40 +
    // 7.5 - 25 = 22.5dp and the centre sits at 47.5dp. The bottom-left grip reuses gripLeft.
    val gripLeft = cropBounds.topLeftX.dp + handleHalf - gripHalf
    val gripTop = cropBounds.topLeftY.dp + handleHalf - gripHalf
    Box(
        modifier = Modifier
            .offset(gripLeft, gripTop)
            .clip(CircleShape)
            .background(gripColor)
            .size(gripSize)
            .let {
                // pointerInput is added only while the corner is active; when the flag turns false
                // the modifier leaves the chain, which cancels its detector, and the grip no
                // longer reacts to drags.
                if (topLeftActive) {
                    // With Unit as key the detector is not restarted on recomposition, so it keeps
                    // calling the callbacks captured when it was installed.
                    it.pointerInput(Unit) {
                        detectDragGestures(
                            onDragStart = { onDragStart(CropCorner.TopLeft) },
                            onDragEnd = { onDragEnd(CropCorner.TopLeft) },
                            onDrag = { change, dragAmount ->
                                change.consume()
                                onCornerDrag(CropCorner.TopLeft, dragAmount.x, dragAmount.y, 0f, 0f)
                            }
                        )
                    }
                } else {
                    it
                }
            }
    ) {
        // the handle sits slightly outside the crop corner so its mark lines up with the frame edge
        val handleNear = gripHalf - handleHalf - handleInset
        // handleNear is 25 - 7.5 - 2 = 15.5dp, so the mark spans topLeftX - 2dp to topLeftX +
        // 13dp, its outer corner 2dp past the crop corner on both axes.
        Box(
            modifier = Modifier
                .padding(start = handleNear, top = handleNear)
                .size(handleSize)
                .clip(topLeftCornerShape)
                .background(if (topLeftActive) handleActiveColor else handleInactiveColor)
        )
    }

    // Mirrors gripLeft for the right edge: with bottomRightX 260dp, gripRight is 260 - 7.5 - 25 =
    // 227.5dp and the centre 252.5dp. The top-right grip reuses gripTop.
    val gripRight = cropBounds.bottomRightX.dp - handleHalf - gripHalf
    val handleNear = gripHalf - handleHalf - handleInset
    // handleFar is 25 - 7.5 + 2 = 19.5dp; on a right-side grip the mark then runs from
    // bottomRightX - 13dp to bottomRightX + 2dp, again 2dp past the corner.
    val handleFar = gripHalf - handleHalf + handleInset
    Box(
        modifier = Modifier
            .offset(gripRight, gripTop)
            .clip(CircleShape)
            .background(gripColor)
            .size(gripSize)
            .let {
                // Here dragAmount.y is reported in the top slot and dragAmount.x in the right
                // slot.
                if (topRightActive) {
                    it.pointerInput(Unit) {
                        detectDragGestures(
                            onDragStart = { onDragStart(CropCorner.TopRight) },
                            onDragEnd = { onDragEnd(CropCorner.TopRight) },
                            onDrag = { change, dragAmount ->
                                change.consume()
                                onCornerDrag(CropCorner.TopRight, 0f, dragAmount.y, dragAmount.x, 0f)
                            }
                        )
                    }
                } else {
                    it
                }
            }
    ) {
        // Far on x and near on y puts the mark's outer corner 2dp right of and 2dp above the
        // top-right crop corner.
        Box(
            modifier = Modifier
                .padding(start = handleFar, top = handleNear)
                .size(handleSize)
                .clip(topRightCornerShape)
                .background(if (topRightActive) handleActiveColor else handleInactiveColor)
        )
    }

    // The gripRight formula applied to bottomRightY; both bottom grips share it.
    val gripBottom = cropBounds.bottomRightY.dp - handleHalf - gripHalf
    Box(
        modifier = Modifier
            .offset(gripRight, gripBottom)
            .clip(CircleShape)
            .background(gripColor)
            .size(gripSize)
            .let {
                // Both deltas go to the right and bottom slots.
                if (bottomRightActive) {
                    it.pointerInput(Unit) {
                        detectDragGestures(
                            onDragStart = { onDragStart(CropCorner.BottomRight) },
                            onDragEnd = { onDragEnd(CropCorner.BottomRight) },
                            onDrag = { change, dragAmount ->
                                change.consume()
                                onCornerDrag(CropCorner.BottomRight, 0f, 0f, dragAmount.x, dragAmount.y)
                            }
                        )
                    }
                } else {
                    it
                }
            }
    ) {
        // Far on both axes puts the mark's outer corner 2dp beyond the bottom-right crop corner.
        Box(
            modifier = Modifier
                .padding(start = handleFar, top = handleFar)
                .size(handleSize)
                .clip(bottomRightCornerShape)
                .background(if (bottomRightActive) handleActiveColor else handleInactiveColor)
        )
    }

    // Combines the left-edge x offset with the bottom-edge y offset.
    Box(
        modifier = Modifier
            .offset(gripLeft, gripBottom)
            .clip(CircleShape)
            .background(gripColor)
            .size(gripSize)
            .let {
                // The x delta goes to the left slot and the y delta to the bottom slot.
                if (bottomLeftActive) {
                    it.pointerInput(Unit) {
                        detectDragGestures(
                            onDragStart = { onDragStart(CropCorner.BottomLeft) },
                            onDragEnd = { onDragEnd(CropCorner.BottomLeft) },
                            onDrag = { change, dragAmount ->
                                change.consume()
                                onCornerDrag(CropCorner.BottomLeft, dragAmount.x, 0f, 0f, dragAmount.y)
                            }
                        )
                    }
                } else {
                    it
                }
            }
    ) {
        // Near on x and far on y, matching the bottom-left L.
        Box(
            modifier = Modifier
                .padding(start = handleNear, top = handleFar)
                .size(handleSize)
                .clip(bottomLeftCornerShape)
                .background(if (bottomLeftActive) handleActiveColor else handleInactiveColor)
        )
    }
}

/**
 * Splits its area into a left band topLeftX wide, a middle column taking the remaining width and a
 * right band cropWidth - bottomRightX wide; the column splits height the same way. With cropWidth
 * 300dp, topLeftX 40dp and bottomRightX 260dp, both side bands are 40dp and the open middle is
 * 220dp, so when the Row is cropWidth wide, as in CropScreen, the unscrimmed box is the crop
 * rectangle. Only that middle box carries the move gesture and grid.
 */
@Composable
fun drawCropFrame(
    cropWidth: Dp,
    cropHeight: Dp,
    cropBounds: CropDpBoarders,
    dragEnabled: Boolean,
    showGrid: Boolean,
    onMoveEnd: () -> Unit,
    onMoveStart: (Offset) -> Unit,
    onMove: (Offset) -> Unit
) {

    // darkens everything outside the crop rectangle
    Row(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .width(cropBounds.topLeftX.dp)
                .height(cropHeight)
                .background(scrimColor)
        )
        // weight(1f) gives the column whatever width the two fixed-width bands leave.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
        ) {
            Box(
                modifier = Modifier
                    .height(cropBounds.topLeftY.dp)
                    .fillMaxWidth()
                    .background(scrimColor)
            )
            // weight(1f) takes the height left between the top and bottom bands, making this box
            // the crop interior.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .let {
                        if (dragEnabled) {
                            // A drag anywhere inside the interior moves the whole rectangle;
                            // onMoveStart receives the touch start position and onMove the
                            // per-event delta in pixels.
                            it.pointerInput(Unit) {
                                detectDragGestures(
                                    onDragStart = onMoveStart,
                                    onDragEnd = onMoveEnd,
                                    onDrag = { change, dragAmount ->
                                        change.consume()
                                        onMove(dragAmount)
                                    }
                                )
                            }
                        } else {
                            it
                        }
                    }
            ) {
                // The grid fills the interior, so its outer border traces the crop edge.
                drawGridLines(showGrid)
            }
            // Height from the bottom crop edge to the surface bottom: cropHeight 200dp and
            // bottomRightY 170dp give 30dp.
            Box(
                modifier = Modifier
                    .height(cropHeight - cropBounds.bottomRightY.dp)
                    .fillMaxWidth()
                    .background(scrimColor)
            )
        }
        // Width from the right crop edge to the surface edge, the counterpart of the left band.
        Box(
            modifier = Modifier
                .width(cropWidth - cropBounds.bottomRightX.dp)
                .height(cropHeight)
                .background(scrimColor)
        )
    }
}


/**
 * The 1dp half-white frame around the interior is always drawn; only the nine cells depend on
 * show.
 */
@Composable
fun drawGridLines(show: Boolean) {
    // Each cell draws its border inside its own bounds, so inner lines are two 0.3dp borders side
    // by side, 0.6dp, while at the outer edge the cell borders fall under the 1dp frame.
    val cellBorderWidth = 0.3.dp
    val cellBorderColor = Color.White.copy(alpha = 0.5f)
    val frameBorderColor = Color.White.copy(alpha = 0.5f)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .border(1.dp, frameBorderColor)
    ) {
        if (show) {
            // Three rows of weight 1f, each holding three weight-1f cells, give nine equal cells.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            ) {
                Box(modifier = Modifier.fillMaxHeight().weight(1f).border(cellBorderWidth, cellBorderColor))
                Box(modifier = Modifier.fillMaxHeight().weight(1f).border(cellBorderWidth, cellBorderColor))
                Box(modifier = Modifier.fillMaxHeight().weight(1f).border(cellBorderWidth, cellBorderColor))
            }
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            ) {
                Box(modifier = Modifier.fillMaxHeight().weight(1f).border(cellBorderWidth, cellBorderColor))
                Box(modifier = Modifier.fillMaxHeight().weight(1f).border(cellBorderWidth, cellBorderColor))
                Box(modifier = Modifier.fillMaxHeight().weight(1f).border(cellBorderWidth, cellBorderColor))
            }
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            ) {
                Box(modifier = Modifier.fillMaxHeight().weight(1f).border(cellBorderWidth, cellBorderColor))
                Box(modifier = Modifier.fillMaxHeight().weight(1f).border(cellBorderWidth, cellBorderColor))
                Box(modifier = Modifier.fillMaxHeight().weight(1f).border(cellBorderWidth, cellBorderColor))
            }
        }
    }
}

/**
 * Surrounds the centred surface with a band above, below and on each side, leaving the surface
 * slot undrawn. A 400x800dp container with a 400x225dp surface gives horizontalMargin 0dp and
 * verticalMargin 287.5dp, so only the top and bottom bands show.
 */
@Composable
fun drawOffsetGuides(containerSize: DpSize, surfaceSize: DpSize) {

    // scrim bands around the centered video surface
    val horizontalMargin = (containerSize.width - surfaceSize.width) / 2f
    val verticalMargin = (containerSize.height - surfaceSize.height) / 2f
    // Centre arrangement keeps the bands aligned with the surface, which CropScreen centres
    // through contentAlignment.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .width(containerSize.width)
                .height(verticalMargin)
                .background(scrimColor)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .width(horizontalMargin)
                    .height(surfaceSize.height)
                    .background(scrimColor)
            )
            // An empty slot the size of the surface with no background, so the video shows
            // through.
            Box(
                modifier = Modifier
                    .width(surfaceSize.width)
                    .height(surfaceSize.height)
            )
            Box(
                modifier = Modifier
                    .width(horizontalMargin)
                    .height(surfaceSize.height)
                    .background(scrimColor)
            )
        }
        Box(
            modifier = Modifier
                .width(containerSize.width)
                .height(verticalMargin)
                .background(scrimColor)
        )
    }
}

/**
 * Renders nothing unless both surface sides reach DEFAULT_SIZE dp; otherwise it converts
 * cropState.cropRect to dp bounds, measures its own container for the guide bands and stacks the
 * frame and grips in a box sized to the video surface. Every drag callback becomes a CropEvent
 * sent to the view model; the overlay never changes the bounds itself.
 */
@Composable
fun CropScreen(
    cropState: VideoEditorUiState.Cropping,
    videoSurfacePxDimensions: Ratio,
    videoFileDimensions: Ratio
) {

    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, shared with
    // other callers in that scope.
    val viewModel: VideoEditorViewModel = viewModel()
    val density = LocalDensity.current

    // Surface sizes arrive in pixels; dividing by density gives dp, e.g. 1080px at density 3 is
    // 360dp.
    val videoSurfaceWidth = with(density) { videoSurfacePxDimensions.width.toDp() }
    val videoSurfaceHeight = with(density) { videoSurfacePxDimensions.height.toDp() }

    // The overlay is shown only when both surface sides are at least DEFAULT_SIZE dp.
    val shouldRender = videoSurfaceWidth >= DEFAULT_SIZE.dp &&
            videoSurfaceHeight >= DEFAULT_SIZE.dp

    if (shouldRender) {
        val cropVideoFileBoarders = cropState.cropRect
        // The keys cover every input of the conversion, so bounds are recomputed only when the
        // rect, either dimension set or density changes. File coordinates go to surface pixels
        // through convertCropFileToPx, then each corner to dp, keeping only the dp float value.
        val cropBounds = remember(density, cropVideoFileBoarders, videoSurfacePxDimensions, videoFileDimensions) {
            convertCropFileToPx(
                cropVideoFileBoarders,
                videoFileDimensions,
                videoSurfacePxDimensions
            ).run {
                with(density) {
                    CropDpBoarders(
                        topLeftXPx.toDp().value,
                        topLeftYPx.toDp().value,
                        bottomRightXPx.toDp().value,
                        bottomRightYPx.toDp().value
                    )
                }
            }
        }
        // Null until the first layout pass reports a size, so the guide bands are skipped on the
        // first frame.
        var containerSize by remember { mutableStateOf<DpSize?>(null) }
        // The minimum crop side in pixels, sent with every corner drag; at density 3 each dp of
        // DEFAULT_SIZE becomes 3px.
        val minCropSizePx = with(LocalDensity.current) { DEFAULT_SIZE.dp.toPx() }

        // onSizeChanged reports pixels, converted here to dp for drawOffsetGuides.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .onSizeChanged { size ->
                    containerSize = with(density) { DpSize(size.width.toDp(), size.height.toDp()) }
                },
            contentAlignment = Alignment.Center
        ) {
            // Copied to a local so the null check can smart-cast; a delegated state property
            // cannot be smart-cast directly.
            val currentContainerSize = containerSize
            if (currentContainerSize != null) {
                drawOffsetGuides(currentContainerSize, DpSize(videoSurfaceWidth, videoSurfaceHeight))
            }
            // Frame and grips share this box, whose origin is the surface's top-left, so the dp
            // crop bounds map straight to offsets.
            Box(
                modifier = Modifier
                    .width(videoSurfaceWidth)
                    .height(videoSurfaceHeight)
            ) {
                drawCropFrame(
                    cropWidth = videoSurfaceWidth,
                    cropHeight = videoSurfaceHeight,
                    cropBounds = cropBounds,
                    // A move starts from Idle and keeps its detector while it runs.
                    dragEnabled = cropState.isNotBoundToDraggedState,
                    showGrid = cropState.isDraggedStateActive,
                    onMoveEnd = { viewModel.onCropEvent(CropEvent.MoveEnd) },
                    onMoveStart = { viewModel.onCropEvent(CropEvent.MoveStart) },
                    onMove = { dragAmount -> viewModel.onCropEvent(CropEvent.Move(dragAmount)) }
                )
                // Composed after the frame, so the grips lie on top of the move area near the
                // corners. Each corner's active flag is read from a different cropState property
                // as written here.
                drawCropHandles(
                    cropWidth = videoSurfaceWidth,
                    cropHeight = videoSurfaceHeight,
                    cropBounds = cropBounds,
                    topLeftActive = cropState.isCropLockedAfterDrag,
                    topRightActive = cropState.isAspectLocked,
                    bottomLeftActive = cropState.isAspectLockedPreview,
                    bottomRightActive = cropState.isCropLockedOnPlay,
                    // Each grip moves only its own two edges, so the sums are its drag amount.
                    onCornerDrag = { corner, left, top, right, bottom ->
                        viewModel.onCropEvent(CropEvent.CornerDrag(corner, Offset(left + right, top + bottom), minCropSizePx))
                    },
                    onDragStart = { corner -> viewModel.onCropEvent(CropEvent.CornerDragStart(corner)) },
                    onDragEnd = { corner -> viewModel.onCropEvent(CropEvent.CornerDragEnd(corner)) }
                )
            }
        }
    }
}

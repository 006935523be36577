// CropOverlayKt's lines as the first commit had them where the view model's rewritten crop events replace them (onCropOverlayAvailable has no counterpart), moved out so that CropOverlayKt compiles; not built (excluded-sources.txt).
package app.crop2

// ---- first commit lines 39-43 ----
import app.zalvalix.editor.EditorViewModel
import app.zalvalix.util.ZalvalixUtils
import app.util.Utils
import app.vector.Ratio
import app.videoplayer.CropState
// ---- first commit lines 98-99 ----
 * Places four 50dp touch grips, one centred on each crop corner. Each grip reports drag deltas in
 * pixels only for the two edges it owns, always in the order left, top, right, bottom, with 0f for
// ---- first commit lines 111-113 ----
    onCornerDrag: (left: Float, top: Float, right: Float, bottom: Float) -> Unit,
    onDragStart: () -> Unit,
    onDragEnd: () -> Unit
// ---- first commit lines 127-128 ----
    val gripLeft = cropBounds.topLeftX + handleHalf - gripHalf
    val gripTop = cropBounds.topLeftY + handleHalf - gripHalf
// ---- first commit lines 143-144 ----
                            onDragStart = { onDragStart() },
                            onDragEnd = onDragEnd,
// ---- first commit lines 147-147 ----
                                onCornerDrag(dragAmount.x, dragAmount.y, 0f, 0f)
// ---- first commit lines 169-169 ----
    val gripRight = cropBounds.bottomRightX - handleHalf - gripHalf
// ---- first commit lines 184-185 ----
                            onDragStart = { onDragStart() },
                            onDragEnd = onDragEnd,
// ---- first commit lines 188-188 ----
                                onCornerDrag(0f, dragAmount.y, dragAmount.x, 0f)
// ---- first commit lines 207-207 ----
    val gripBottom = cropBounds.bottomRightY - handleHalf - gripHalf
// ---- first commit lines 218-219 ----
                            onDragStart = { onDragStart() },
                            onDragEnd = onDragEnd,
// ---- first commit lines 222-222 ----
                                onCornerDrag(0f, 0f, dragAmount.x, dragAmount.y)
// ---- first commit lines 250-251 ----
                            onDragStart = { onDragStart() },
                            onDragEnd = onDragEnd,
// ---- first commit lines 254-254 ----
                                onCornerDrag(dragAmount.x, 0f, 0f, dragAmount.y)
// ---- first commit lines 294-294 ----
                .width(cropBounds.topLeftX)
// ---- first commit lines 308-308 ----
                    .height(cropBounds.topLeftY)
// ---- first commit lines 342-342 ----
                    .height(cropHeight - cropBounds.bottomRightY)
// ---- first commit lines 349-349 ----
                .width(cropWidth - cropBounds.bottomRightX)
// ---- first commit lines 459-459 ----
    cropState: CropState,
// ---- first commit lines 464-464 ----
    val viewModel: EditorViewModel = viewModel()
// ---- first commit lines 470-478 ----
    // The overlay is shown only when both surface sides are at least Utils.DEFAULT_SIZE.
    val shouldRender = videoSurfaceWidth >= Utils.DEFAULT_SIZE &&
            videoSurfaceHeight >= Utils.DEFAULT_SIZE

    // Keyed on shouldRender, so the view model hears the state on first composition and again each
    // time it flips.
    LaunchedEffect(shouldRender) {
        viewModel.onCropOverlayAvailable(shouldRender)
    }
// ---- first commit lines 481-481 ----
        val cropVideoFileBoarders = cropState.cropVideoFileBoarders
// ---- first commit lines 485-488 ----
            ZalvalixUtils.getRelativeImageRotation(
                cropBounds = cropVideoFileBoarders,
                videoFileDimensions = videoFileDimensions,
                imageBoundsBox = videoSurfacePxDimensions
// ---- first commit lines 492-495 ----
                        topLeftXPx.toDp(),
                        topLeftYPx.toDp(),
                        bottomRightXPx.toDp(),
                        bottomRightYPx.toDp()
// ---- first commit lines 504-504 ----
        val minCropSizePx = with(LocalDensity.current) { Utils.DEFAULT_SIZE.toPx() }
// ---- first commit lines 529-529 ----
                    dragEnabled = cropState.isDragging,
// ---- first commit lines 531-533 ----
                    onMoveEnd = { viewModel.onCropMoveEnd() },
                    onMoveStart = { offset -> viewModel.onCropMoveStart(offset) },
                    onMove = { dragAmount -> viewModel.onCropMove(dragAmount) }
// ---- first commit lines 545-546 ----
                    onCornerDrag = { left, top, right, bottom ->
                        viewModel.onCornerDrag(left, top, right, bottom, minCropSizePx)
// ---- first commit lines 548-549 ----
                    onDragStart = { viewModel.onCornerDragStart() },
                    onDragEnd = { viewModel.onCornerDragEnd() }

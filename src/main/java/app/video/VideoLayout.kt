/*
 * Lays out a crop rectangle over a video surface measured in pixels. fitInside picks a starting
 * crop, the four resize functions each move one corner of an existing crop during a drag while the
 * opposite corner stays put, and the convert functions scale crops and offsets between video-file
 * pixels and surface pixels. Each resize function clamps the dragged corner between the surface
 * edge and a minimum crop size. Under an AspectRatioConstraint it re-derives one coordinate from
 * the other to keep the proportion, and shrinks both when the result would leave the surface. The
 * code never writes to its inputs and returns new CropPxBoarders values.
 */
package app.video

import androidx.compose.ui.geometry.Offset
import app.crop.AspectRatioConstraint
import app.crop.CropConstraint
import app.crop.CropPxBoarders
import app.crop.FreeCropConstraint
import android.graphics.Rect
import app.video.model.Ratio
import kotlin.math.roundToInt
import app.logging.AppLogger

/**
 * Without an AspectRatioConstraint the crop is the whole surface. Otherwise the constraint's
 * width-to-height ratio is compared with the surface's. A relatively wider constraint spans the
 * full width and is centred vertically, and any other spans the full height and is centred
 * horizontally, giving the largest centred crop with that proportion.
 */
fun fitInside(constraint: CropConstraint, videoSurfacePxDimensions: Ratio): CropPxBoarders {
    constraint.toString()
    videoSurfacePxDimensions.toString()
    AppLogger.log()
    val videoRatio = videoSurfacePxDimensions.width.toFloat() / videoSurfacePxDimensions.height
    val videoWidthPx = videoSurfacePxDimensions.width.toFloat()
    val videoHeightPx = videoSurfacePxDimensions.height.toFloat()
    return when (constraint) {
        !is AspectRatioConstraint -> {
            CropPxBoarders(0f, 0f, videoWidthPx, videoHeightPx)
        }

        else -> {
            val constraintRatio = constraint.width.toFloat() / constraint.height
            // On a 1920x1080 surface, 4:1 gives height 1920/4*1 = 480, padding 300 and borders (0,
            // 300, 1920, 780). 1:1 takes the else branch with width 1080, padding 420 and borders
            // (420, 0, 1500, 1080). Equal ratios also take the else branch and cover the whole
            // surface.
            if (constraintRatio > videoRatio) {
                val cropHeightPx = videoWidthPx / constraint.width * constraint.height
                val cropPadding = (videoHeightPx - cropHeightPx) / 2
                CropPxBoarders(
                    0f,
                    cropPadding,
                    videoWidthPx,
                    cropHeightPx + cropPadding
                )
            } else {
                val cropWidthPx = videoHeightPx / constraint.height * constraint.width
                val cropPadding = (videoWidthPx - cropWidthPx) / 2
                CropPxBoarders(
                    cropPadding,
                    0f,
                    cropWidthPx + cropPadding,
                    videoHeightPx
                )
            }
        }
    }
}

const val DEFAULT_SIZE = 80f

/**
 * Drags the bottom-left corner: the left and bottom edges move while the top edge and right edge
 * keep their initial values. The returned pair holds the new borders and the drag shift.
 */
fun resizeBottomLeft(
    origin: Offset,
    cropPxBoarders: CropPxBoarders,
    videoSurfacePxDimensions: Ratio,
    newPosition: Offset,
    constraint: CropConstraint,
    getCropMinSizePx: (Float) -> Number,
    pxInDp: Float,
): Pair<CropPxBoarders, Offset> {
    val initialTopLeftYPx = cropPxBoarders.topLeftYPx
    val initialBottomRightXPx = cropPxBoarders.bottomRightXPx
    val maxHeightPx = videoSurfacePxDimensions.height.toFloat()
    // The minimum crop side is whichever is larger, pxInDp or the callback's answer for 50f.
    val cropSizeMinPx =
        maxOf(pxInDp, getCropMinSizePx(50f).toFloat())
    // The shift is clamped straight into surface coordinates below, so it serves as the dragged
    // corner's position rather than being added to the old edges.
    val shift = newPosition - origin
    origin.toString()
    shift.toString()
    AppLogger.log()
    val topLeftXPxAndBottomRightYPx = when (constraint) {
        !is AspectRatioConstraint -> {
            // coerceIn throws on an empty range, so this needs the top edge at least cropSizeMinPx
            // above the surface bottom and the right edge at least cropSizeMinPx from x = 0.
            val bottomRightYPx = shift.y.coerceIn(
                initialTopLeftYPx + cropSizeMinPx,
                maxHeightPx
            )
            Pair(
                shift.x.coerceIn(
                    0f,
                    initialBottomRightXPx - cropSizeMinPx
                ),
                bottomRightYPx
            )
        }

        else -> {
            val cropRatio = constraint.ratio()
            // With a minimum of 50, ratio() 0.5 gives cropMinHeightPx 100 and cropMinWidthPx 50,
            // while ratio() 2 gives 50 and 100; ratio() exactly 1 gives 50 for both.
            val cropMinHeightPx = if (cropRatio < 1f) cropSizeMinPx / cropRatio else cropSizeMinPx
            val cropMinWidthPx = if (cropRatio < 1f) cropSizeMinPx else cropSizeMinPx * cropRatio

            // The vertical clamp uses cropMinWidthPx as its minimum span and the horizontal clamp
            // below uses cropMinHeightPx.
            val bottomRightYPx = shift.y.coerceIn(
                initialTopLeftYPx + cropMinWidthPx,
                maxHeightPx
            )
            val bottomRightXPx =
                shift.x.coerceIn(
                    0f,
                    initialBottomRightXPx - cropMinHeightPx
                )

            val cropWidthPx = initialBottomRightXPx - bottomRightXPx
            val cropHeightPx = bottomRightYPx - initialTopLeftYPx

            // Each prospected size is what the other, freely dragged side implies: the height is
            // the width times ratio(), and the width is the height times the constraint's width
            // over height.
            val prospectedHeightPx = cropWidthPx * cropRatio
            val prospectedWidthPx =
                cropHeightPx * (constraint.width.toFloat() / constraint.height)

            // Each quotient is an actual side over its prospected size. When the width quotient is
            // smaller, the dragged left edge is kept and the bottom is derived; otherwise the
            // bottom is kept and the left edge is derived.
            val videoRatio = cropWidthPx / prospectedWidthPx
            val videoHeightRatio = cropHeightPx / prospectedHeightPx

            // Follow the side that moved less and clip the other one to the video surface
            when {
                videoRatio < videoHeightRatio -> when {
                        // If the derived bottom would pass the surface, it pins to maxHeightPx and
                        // the width is scaled by the same factor. For example, top 200,
                        // maxHeightPx 1000, prospected height 1000 and width 600 give factor 0.8,
                        // so the left edge sits 480 left of the right edge.
                        initialTopLeftYPx + prospectedHeightPx > maxHeightPx -> {
                            val localVideoRatio =
                                (maxHeightPx - initialTopLeftYPx) / prospectedHeightPx
                            Pair(
                                initialBottomRightXPx - cropWidthPx * localVideoRatio,
                                maxHeightPx
                            )
                        }

                        else -> Pair(
                            bottomRightXPx,
                            initialTopLeftYPx + prospectedHeightPx
                        )
                    }

                else -> when {
                        // Mirrors the case above horizontally: the left edge pins to 0 and the
                        // height is scaled by right edge over prospected width, so right edge 300
                        // and prospected width 600 keep half of cropHeightPx.
                        initialBottomRightXPx - prospectedWidthPx < 0f -> {
                            val localVideoRatio =
                                (initialBottomRightXPx - 0f) / prospectedWidthPx
                            Pair(
                                0f,
                                initialTopLeftYPx + cropHeightPx * localVideoRatio
                            )
                        }

                        else -> Pair(
                            initialBottomRightXPx - prospectedWidthPx, bottomRightYPx
                        )
                    }
            }
        }
    }
    // Only the left and bottom entries come from the computed pair. The shift returned is the same
    // newPosition minus origin computed above.
    return Pair(
        CropPxBoarders(
            topLeftXPxAndBottomRightYPx.first,
            initialTopLeftYPx,
            initialBottomRightXPx,
            topLeftXPxAndBottomRightYPx.second
        ),
        newPosition - origin
    )
}

/**
 * Drags the bottom-right corner, keeping the top-left corner fixed and bounding the right and
 * bottom edges by the surface width and height.
 */
fun resizeBottomRight(
    origin: Offset,
    cropPxBoarders: CropPxBoarders,
    videoSurfacePxDimensions: Ratio,
    newPosition: Offset,
    constraint: CropConstraint,
    getCropMinSizePx: (Float) -> Number,
    pxInDp: Float,
): Pair<CropPxBoarders, Offset> {
    val initialTopLeftYPx = cropPxBoarders.topLeftYPx
    val initialTopLeftXPx = cropPxBoarders.topLeftXPx
    val maxHeightPx = videoSurfacePxDimensions.height.toFloat()
    val maxWidthPx = videoSurfacePxDimensions.width.toFloat()
    val cropSizeMinPx =
        maxOf(pxInDp, getCropMinSizePx(50f).toFloat())
    val shift = newPosition - origin
    origin.toString()
    shift.toString()
    AppLogger.log()
    val topLeftXPxAndBottomRightYPx = when (constraint) {
        !is AspectRatioConstraint -> {
            // coerceIn throws on an empty range, so the top-left corner must sit at least
            // cropSizeMinPx inside the surface's right and bottom edges.
            val bottomRightYPx = shift.y.coerceIn(
                initialTopLeftYPx + cropSizeMinPx,
                maxHeightPx
            )
            val bottomRightXPx =
                shift.x.coerceIn(
                    initialTopLeftXPx + cropSizeMinPx,
                    maxWidthPx
                )
            Pair(
                bottomRightXPx,
                bottomRightYPx
            )
        }

        else -> {
            val cropRatio = constraint.ratio()
            val cropMinHeightPx = if (cropRatio < 1f) cropSizeMinPx / cropRatio else cropSizeMinPx
            val cropMinWidthPx = if (cropRatio < 1f) cropSizeMinPx else cropSizeMinPx * cropRatio

            // As in resizeBottomLeft, the vertical clamp takes cropMinWidthPx and the horizontal
            // one cropMinHeightPx.
            val bottomRightYPx =
                shift.y.coerceIn(
                    initialTopLeftYPx + cropMinWidthPx,
                    maxHeightPx
                )
            val bottomRightXPx =
                shift.x.coerceIn(
                    initialTopLeftXPx + cropMinHeightPx,
                    maxWidthPx
                )

            val cropWidthPx = bottomRightXPx - initialTopLeftXPx
            val cropHeightPx = bottomRightYPx - initialTopLeftYPx

            val prospectedHeightPx = cropWidthPx * cropRatio
            val prospectedWidthPx =
                cropHeightPx * (constraint.width.toFloat() / constraint.height)

            // The smaller quotient picks the side to keep. A smaller width quotient keeps the
            // right edge and derives the bottom; otherwise the bottom is kept and the right edge
            // is derived.
            val videoRatio = cropWidthPx / prospectedWidthPx
            val videoHeightRatio = cropHeightPx / prospectedHeightPx

            when {
                videoRatio < videoHeightRatio -> when {
                        // A derived bottom past the surface pins to maxHeightPx and scales the
                        // width by the same factor. For example, top 0, maxHeightPx 900,
                        // prospected height 1200 and width 800 give factor 0.75 and a right edge
                        // at 600.
                        initialTopLeftYPx + prospectedHeightPx > maxHeightPx -> {
                            val localVideoRatio =
                                (maxHeightPx - initialTopLeftYPx) / prospectedHeightPx
                            Pair(
                                initialTopLeftXPx + cropWidthPx * localVideoRatio,
                                maxHeightPx
                            )
                        }

                        else -> Pair(
                            bottomRightXPx,
                            initialTopLeftYPx + prospectedHeightPx
                        )
                    }

                else -> when {
                        // The same clipping applies on the horizontal axis: the right edge pins to
                        // maxWidthPx and the height shrinks by the share of prospected width that
                        // fits.
                        initialTopLeftXPx + prospectedWidthPx > maxWidthPx -> {
                            val localVideoRatio =
                                (maxWidthPx - initialTopLeftXPx) / prospectedWidthPx
                            Pair(
                                maxWidthPx,
                                initialTopLeftYPx + cropHeightPx * localVideoRatio
                            )
                        }

                        else -> Pair(
                            initialTopLeftXPx + prospectedWidthPx, bottomRightYPx
                        )
                    }
            }
        }
    }
    // The top-left corner is copied unchanged, and the pair supplies the right and bottom edges.
    return Pair(
        CropPxBoarders(
            initialTopLeftXPx,
            initialTopLeftYPx,
            topLeftXPxAndBottomRightYPx.first,
            topLeftXPxAndBottomRightYPx.second
        ),
        newPosition - origin
    )
}

/**
 * Drags the top-left corner while the bottom-right corner stays fixed. Each moving edge is bounded
 * below by 0 and above by the fixed corner minus a minimum span.
 */
fun resizeTopLeft(
    origin: Offset,
    cropPxBoarders: CropPxBoarders,
    videoSurfacePxDimensions: Ratio,
    newPosition: Offset,
    constraint: CropConstraint,
    getCropMinSizePx: (Float) -> Number,
    pxInDp: Float,
): Pair<CropPxBoarders, Offset> {
    val initialBottomRightYPx = cropPxBoarders.bottomRightYPx
    val initialBottomRightXPx = cropPxBoarders.bottomRightXPx
    val cropSizeMinPx =
        maxOf(pxInDp, getCropMinSizePx(50f).toFloat())
    val shift = newPosition - origin
    origin.toString()
    shift.toString()
    AppLogger.log()
    val topLeftXPxAndBottomRightYPx = when (constraint) {
        !is AspectRatioConstraint -> {
            // coerceIn throws on an empty range, so the bottom-right corner must be at least
            // cropSizeMinPx from the top and left surface edges.
            val topLeftYPx = shift.y.coerceIn(
                0f,
                initialBottomRightYPx - cropSizeMinPx
            )
            val topLeftXPx = shift.x.coerceIn(
                0f,
                initialBottomRightXPx - cropSizeMinPx
            )
            Pair(
                topLeftXPx,
                topLeftYPx
            )
        }

        else -> {
            val cropRatio = constraint.ratio()
            val cropMinHeightPx = if (cropRatio < 1f) cropSizeMinPx / cropRatio else cropSizeMinPx
            val cropMinWidthPx = if (cropRatio < 1f) cropSizeMinPx else cropSizeMinPx * cropRatio

            val topLeftYPx = shift.y.coerceIn(
                0f,
                initialBottomRightYPx - cropMinWidthPx
            )
            val topLeftXPx = shift.x.coerceIn(
                0f,
                initialBottomRightXPx - cropMinHeightPx
            )

            val cropWidthPx = initialBottomRightXPx - topLeftXPx
            val cropHeightPx = initialBottomRightYPx - topLeftYPx

            val prospectedHeightPx = cropWidthPx * cropRatio
            val prospectedWidthPx =
                cropHeightPx * (constraint.width.toFloat() / constraint.height)

            // A smaller width quotient keeps the dragged left edge and derives the top; otherwise
            // the top is kept and the left edge is derived.
            val videoRatio = cropWidthPx / prospectedWidthPx
            val videoHeightRatio = cropHeightPx / prospectedHeightPx

            when {
                videoRatio < videoHeightRatio -> when {
                        // If the derived top would go above 0, it pins to 0 and the width keeps
                        // the share bottom over prospected height. For example, bottom 400 with
                        // prospected height 500 keeps 0.8 of cropWidthPx.
                        initialBottomRightYPx - prospectedHeightPx < 0f -> {
                            val localVideoRatio =
                                (initialBottomRightYPx - 0f) / prospectedHeightPx
                            Pair(
                                initialBottomRightXPx - cropWidthPx * localVideoRatio,
                                0f
                            )
                        }

                        else -> Pair(
                            topLeftXPx,
                            initialBottomRightYPx - prospectedHeightPx
                        )
                    }

                else -> when {
                        // The same clipping applies horizontally: the left edge pins to 0 and the
                        // height keeps the share right edge over prospected width of cropHeightPx.
                        initialBottomRightXPx - prospectedWidthPx < 0f -> {
                            val localVideoRatio =
                                (initialBottomRightXPx - 0f) / prospectedWidthPx
                            Pair(
                                0f,
                                initialBottomRightYPx - cropHeightPx * localVideoRatio
                            )
                        }

                        else -> Pair(
                            initialBottomRightXPx - prospectedWidthPx,
                            topLeftYPx
                        )
                    }
            }
        }
    }
    // Here the pair holds the new left and top edges, and the bottom-right corner is copied
    // unchanged.
    return Pair(
        CropPxBoarders(
            topLeftXPxAndBottomRightYPx.first,
            topLeftXPxAndBottomRightYPx.second,
            initialBottomRightXPx,
            initialBottomRightYPx
        ),
        newPosition - origin
    )
}

/**
 * Drags the top-right corner while the bottom-left corner stays fixed. The top edge is bounded by
 * 0 and the right edge by the surface width.
 */
fun resizeTopRight(
    origin: Offset,
    cropPxBoarders: CropPxBoarders,
    videoSurfacePxDimensions: Ratio,
    newPosition: Offset,
    constraint: CropConstraint,
    getCropMinSizePx: (Float) -> Number,
    pxInDp: Float,
): Pair<CropPxBoarders, Offset> {
    val initialBottomRightYPx = cropPxBoarders.bottomRightYPx
    val initialTopLeftXPx = cropPxBoarders.topLeftXPx
    val maxWidthPx = videoSurfacePxDimensions.width.toFloat()
    val cropSizeMinPx =
        maxOf(pxInDp, getCropMinSizePx(50f).toFloat())
    val shift = newPosition - origin
    origin.toString()
    shift.toString()
    AppLogger.log()
    val topLeftXPxAndBottomRightYPx = when (constraint) {
        !is AspectRatioConstraint -> {
            // coerceIn throws on an empty range, so the bottom edge must be at least cropSizeMinPx
            // and the left edge at most maxWidthPx minus cropSizeMinPx.
            val topLeftYPx = shift.y.coerceIn(
                0f,
                initialBottomRightYPx - cropSizeMinPx
            )
            val bottomRightXPx =
                shift.x.coerceIn(
                    initialTopLeftXPx + cropSizeMinPx,
                    maxWidthPx
                )
            Pair(
                bottomRightXPx,
                topLeftYPx
            )
        }

        else -> {
            val cropRatio = constraint.ratio()
            val cropMinHeightPx = if (cropRatio < 1f) cropSizeMinPx / cropRatio else cropSizeMinPx
            val cropMinWidthPx = if (cropRatio < 1f) cropSizeMinPx else cropSizeMinPx * cropRatio

            val topLeftYPx = shift.y.coerceIn(
                0f,
                initialBottomRightYPx - cropMinWidthPx
            )
            val bottomRightXPx =
                shift.x.coerceIn(
                    initialTopLeftXPx + cropMinHeightPx,
                    maxWidthPx
                )

            val cropWidthPx = bottomRightXPx - initialTopLeftXPx
            val cropHeightPx = initialBottomRightYPx - topLeftYPx

            val prospectedHeightPx = cropWidthPx * cropRatio
            val prospectedWidthPx =
                cropHeightPx * (constraint.width.toFloat() / constraint.height)

            val videoRatio = cropWidthPx / prospectedWidthPx
            val videoHeightRatio = cropHeightPx / prospectedHeightPx

            when {
                videoRatio < videoHeightRatio -> when {
                        // A derived top above 0 pins to 0, and the width keeps the share bottom
                        // over prospected height, measured from the fixed left edge.
                        initialBottomRightYPx - prospectedHeightPx < 0f -> {
                            val localVideoRatio =
                                (initialBottomRightYPx - 0f) / prospectedHeightPx
                            Pair(
                                initialTopLeftXPx + cropWidthPx * localVideoRatio,
                                0f
                            )
                        }

                        else -> Pair(
                            bottomRightXPx,
                            initialBottomRightYPx - prospectedHeightPx
                        )
                    }

                else -> when {
                        // A derived right edge past maxWidthPx pins there, and the top moves down
                        // so the height keeps the share of prospected width that fits. For
                        // example, left 400, maxWidthPx 1000 and prospected width 800 keep 0.75 of
                        // cropHeightPx.
                        initialTopLeftXPx + prospectedWidthPx > maxWidthPx -> {
                            val localVideoRatio =
                                (maxWidthPx - initialTopLeftXPx) / prospectedWidthPx
                            Pair(
                                maxWidthPx,
                                initialBottomRightYPx - cropHeightPx * localVideoRatio
                            )
                        }

                        else -> Pair(
                            initialTopLeftXPx + prospectedWidthPx,
                            topLeftYPx
                        )
                    }
            }
        }
    }

    // In this function the pair holds the right edge first and the top edge second, which is why
    // second goes into the top slot.
    return Pair(
        CropPxBoarders(
            initialTopLeftXPx,
            topLeftXPxAndBottomRightYPx.second,
            topLeftXPxAndBottomRightYPx.first,
            initialBottomRightYPx
        ),
        newPosition - origin
    )
}

/** Scales a crop from video-file pixels to view pixels, each axis on its own. */
fun convertCropFileToPx(rect: Rect, videoFileDimensions: Ratio, videoSurfacePxDimensions: Ratio) = CropPxBoarders(
    rect.left.toFloat() / videoFileDimensions.width * videoSurfacePxDimensions.width,
    rect.top.toFloat() / videoFileDimensions.height * videoSurfacePxDimensions.height,
    rect.right.toFloat() / videoFileDimensions.width * videoSurfacePxDimensions.width,
    rect.bottom.toFloat() / videoFileDimensions.height * videoSurfacePxDimensions.height
)

/** Scales a crop from view pixels back to whole video-file pixels. */
fun convertCropPxToFile(px: CropPxBoarders, videoFileDimensions: Ratio, videoSurfacePxDimensions: Ratio) = Rect(
    (px.topLeftXPx / videoSurfacePxDimensions.width * videoFileDimensions.width).roundToInt(),
    (px.topLeftYPx / videoSurfacePxDimensions.height * videoFileDimensions.height).roundToInt(),
    (px.bottomRightXPx / videoSurfacePxDimensions.width * videoFileDimensions.width).roundToInt(),
    (px.bottomRightYPx / videoSurfacePxDimensions.height * videoFileDimensions.height).roundToInt()
)

/**
 * Scales each axis on its own from file to surface pixels, so file width 1920 and surface width
 * 960 turn x 100 into 50. A zero file dimension divides by zero and yields an infinite or NaN
 * coordinate.
 */
fun convertOffsetFileToPx(offset: Offset, videoFileDimensions: Ratio, videoSurfacePxDimensions: Ratio) = Offset(
    offset.x / videoFileDimensions.width * videoSurfacePxDimensions.width,
    offset.y / videoFileDimensions.height * videoSurfacePxDimensions.height
)

/**
 * This is the inverse of convertOffsetFileToPx and stays in floats without rounding, unlike
 * convertCropPxToFile, which rounds to whole pixels.
 */
fun convertOffsetPxToFile(offset: Offset, videoFileDimensions: Ratio, videoSurfacePxDimensions: Ratio) = Offset(
    offset.x / videoSurfacePxDimensions.width * videoFileDimensions.width,
    offset.y / videoSurfacePxDimensions.height * videoFileDimensions.height
)

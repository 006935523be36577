/*
 * Builds a path-drawing lambda for Compose GenericShape, which calls it with the shape's size and
 * layout direction to fill a Path. The integer picks the figure once, when the lambda is created.
 * Each call then redraws from the size it is given, so one builder serves any bounds. Case 0 backs
 * cornerShape in ConstraintSelectorKt.kt, where it cuts a border down to its corners. Every other
 * case draws an L-shaped band along two edges.
 */
package app.crop2

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.min

/**
 * Path builders for corner marks: 0 draws all four corners, 1 bottom left,
 * 2 bottom right, 3 top left and any other value top right.
 */
fun CornerShapeDrawer(fourCorners: Int): Path.(Size, LayoutDirection) -> Unit {
    // layoutDirection is not read, so the figures stay the same in right-to-left layouts.
    return { size, layoutDirection ->
            when (fourCorners) {
                0 -> {
                    // Each corner rectangle is a third of the side, so 60 by 60 bounds give four
                    // 20 by 20 squares.
                    val cornerWidth = size.width * 0.6666666f / 2f
                    val cornerHeight = size.height * 0.6666666f / 2f

                    moveTo(0f, 0f) // top left
                    lineTo(0f, cornerHeight)
                    lineTo(cornerWidth, cornerHeight)
                    lineTo(cornerWidth, 0f)
                    // Closing each rectangle makes it a separate subpath, so the four rectangles
                    // do not join.
                    close()

                    moveTo(size.width, 0f) // top right
                    lineTo(size.width, cornerHeight)
                    lineTo(size.width - cornerWidth, cornerHeight)
                    lineTo(size.width - cornerWidth, 0f)
                    close()

                    moveTo(0f, size.height) // bottom left
                    lineTo(0f, size.height - cornerHeight)
                    lineTo(cornerWidth, size.height - cornerHeight)
                    lineTo(cornerWidth, size.height)
                    close()

                    moveTo(size.width, size.height) // bottom right
                    lineTo(size.width, size.height - cornerHeight)
                    lineTo(size.width - cornerWidth, size.height - cornerHeight)
                    lineTo(size.width - cornerWidth, size.height)
                    close()
                }
                1-> {
                    // actualRadius serves as the band thickness, a fifth of the shorter side; 100
                    // by 50 bounds give 10.
                    val actualRadius = min(size.width, size.height) * 0.2f
                    val cornerX1 = 0f
                    val cornerY1 = size.height - size.height
                    val cornerX2 = 0f
                    val cornerY2 = size.height - 0f
                    val cornerX3 = 0f + size.width
                    val cornerY3 = size.height
                    val cornerX4 = 0f + size.width
                    val cornerY4 = size.height - actualRadius

                    val cornerX5 = actualRadius
                    val cornerY5 = size.height - actualRadius
                    val cornerX6 = actualRadius
                    val cornerY6 = size.height - size.height

                    // The six points trace an L over the left and bottom edges: down the left
                    // edge, across the bottom, up by the thickness, back to x = thickness, then up
                    // to the top.
                    moveTo(cornerX1, cornerY1)//top left

                    lineTo(cornerX2, cornerY2)

                    lineTo(cornerX3, cornerY3)

                    lineTo(cornerX4, cornerY4)

                    lineTo(cornerX5, cornerY5)

                    lineTo(cornerX6, cornerY6)

                    close()
                }
                2 ->{
                    val actualRadius = min(size.width, size.height) * 0.2f


                    val cornerX1 = size.width // top right
                    val cornerY1 = size.height - (size.height)

                    val cornerX2 =  size.width // bottom right
                    val cornerY2 = size.height

                    val cornerX3 = size.width - (size.width) // bottom left
                    val cornerY3 = size.height

                    val cornerX4 = size.width -(size.width)
                    val cornerY4 = size.height - actualRadius

                    val cornerX5 = size.width - actualRadius // inner corner
                    val cornerY5 = size.height - actualRadius

                    val cornerX6 = size.width - actualRadius
                    val cornerY6 = size.height - (size.height) //top


                    // This mirrors case 1: an L along the right and bottom edges, with its inner
                    // corner at (width - thickness, height - thickness).
                    moveTo(cornerX1, cornerY1)

                    lineTo(cornerX2, cornerY2)

                    lineTo(cornerX3, cornerY3)

                    lineTo(cornerX4, cornerY4)

                    lineTo(cornerX5, cornerY5)

                    lineTo(cornerX6, cornerY6)

                    close()
                }

                3-> {

                    val actualRadius = min(size.width, size.height) * 0.2f

                    // This draws an L along the top and left edges, with its inner corner at
                    // (thickness, thickness).
                    moveTo(0f, 0f)
                    lineTo(size.width, 0f)
                    lineTo(size.width, actualRadius)
                    lineTo(actualRadius, actualRadius)
                    lineTo(actualRadius, size.height)
                    lineTo(0f, size.height)
                    close()
                }


                else->{
                    val actualRadius = min(size.width, size.height) * 0.2f
                    val cornerX1 = size.width -(size.width)
                    val cornerY1 = 0f

                    val cornerX2 =  size.width
                    val cornerY2 = 0f

                    val cornerX3 = size.width
                    val cornerY3 = size.height


                    val cornerX4 = size.width -actualRadius
                    val cornerY4 = size.height //to bottom

                    val cornerX5 = size.width-actualRadius
                    val cornerY5 = actualRadius


                    val cornerX6 = size.width -(size.width )
                    val cornerY6 = actualRadius


                    // This traces an L along the top and right edges: across the top, down the
                    // right edge, in by the thickness, up to y = thickness, then left to x = 0.
                    moveTo(cornerX1, cornerY1)

                    lineTo(cornerX2, cornerY2)  // to top right

                    lineTo(cornerX3, cornerY3) //to right bottom

                    lineTo(cornerX4, cornerY4)

                    lineTo(cornerX5, cornerY5)  // to inner corner

                    lineTo(cornerX6, cornerY6)
                    close()
                }
            }
    }
}

/*
 * Measures children one by one and wraps them into rows whose width stays within the constraint's
 * maximum width, keeping a running vertical offset for each row. Finished rows are passed to
 * RowPlacementBlock, which places each one at its recorded offset. Several local names do not
 * match the roles their values take. The list maxHeightInRow ends up holding each row's y offset,
 * rowWidths holds the total height, and rowHeights holds the widest row.
 */
package app.layout.compose

import java.util.ArrayList
import kotlin.jvm.internal.x_2

class FlowLayoutPolicy(
    val horizontalSpacing: Float,
    val verticalSpacing: Float
) : v1.K_2 {

    override fun `measure-3p2s80s`(
        density: v1.M,
        measurables: List<*>,
        constraints: Long
    ): v1.L_2 {
        val rows = ArrayList<Any?>()
        val currentRow = ArrayList<Any?>()
        val maxHeightInRow = ArrayList<Any?>()
        val rowHeights = x_2()
        val rowWidths = x_2()
        val currentRowItems = ArrayList<Any?>()
        val maxWidth = x_2()
        val row = x_2()
        val placeables = I.f_2.f(S1.a_2.h(constraints), 0, 13)
        
        for (i in measurables.indices) {
            val measurable = measurables[i] as v1.J_2
            val placeable = measurable.p(placeables)
            
            // A child wraps only when the row already has items. For example, with spacing
            // converting to 8 and a limit of 100, children of width 40, 40 and 40 give 40, then
            // 88, and the third would need 136, so it starts a new row.
            if (currentRowItems.isNotEmpty() &&
                density.c0(horizontalSpacing) + maxWidth.a + placeable.a > S1.a_2.h(constraints)
            ) {
                commitRow(rows, rowWidths, density, verticalSpacing, currentRowItems, currentRow, row, maxHeightInRow, rowHeights, maxWidth)
            }
            if (currentRowItems.isNotEmpty()) {
                maxWidth.a += density.c0(horizontalSpacing)
            }
            currentRowItems.add(placeable)
            maxWidth.a += placeable.a
            row.a = Math.max(row.a, placeable.b)
        }
        
        if (currentRowItems.isNotEmpty()) {
            commitRow(rows, rowWidths, density, verticalSpacing, currentRowItems, currentRow, row, maxHeightInRow, rowHeights, maxWidth)
        }
        
        // A bounded width always uses the constraint's maximum. An unbounded one shrinks to the
        // widest row, but never below j(constraints).
        val finalWidth = if (S1.a_2.h(constraints) != Int.MAX_VALUE) {
            S1.a_2.h(constraints)
        } else {
            Math.max(rowHeights.a, S1.a_2.j(constraints))
        }
        
        // The total height of all rows and vertical gaps is raised to at least i(constraints).
        val finalHeight = Math.max(rowWidths.a, S1.a_2.i(constraints))
        
        // The y offsets in maxHeightInRow, not the row heights, go in as the block's row
        // positions, and finalWidth is passed as its arrangement value.
        val placeCallback = RowPlacementBlock(rows, density, horizontalSpacing, finalWidth, maxHeightInRow)
        return density.y(finalWidth, finalHeight, Eb.w_2.a, placeCallback)
    }

    companion object {
        /**
         * Closes the current row and resets the per-row counters so the next child starts fresh.
         * For row heights 30 and 20 with vertical spacing converting to 10, the offsets recorded
         * are 0 and 40, and the running total ends at 60.
         */
        @JvmStatic
        fun commitRow(
            placeables: ArrayList<Any?>,
            rowWidth: x_2,
            density: v1.M,
            verticalSpacing: Float,
            currentRowItems: ArrayList<Any?>,
            rows: ArrayList<Any?>,
            row: x_2,
            rowHeights: ArrayList<Any?>,
            rowWidths: x_2,
            maxHeightInRow: x_2
        ) {
            // A gap goes before every row except the first.
            if (placeables.isNotEmpty()) rowWidth.a += density.c0(verticalSpacing)
            // Each row is appended in order, so it lines up with its y offset.
            placeables.add(Eb.n_2.r0(currentRowItems))
            rows.add(row.a)
            rowHeights.add(rowWidth.a)
            rowWidth.a += row.a
            // The widest-row value is updated before the width counter is zeroed below; reversing
            // the order would lose the row's width.
            rowWidths.a = Math.max(rowWidths.a, maxHeightInRow.a)
            currentRowItems.clear()
            maxHeightInRow.a = 0
            row.a = 0
        }
    }
}

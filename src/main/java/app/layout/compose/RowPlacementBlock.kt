/*
 * Places each row's children at the y offset recorded for that row. Each row's x positions come
 * from s0.j_2.c, which fills them from the children's widths with the spacing added.
 */
package app.layout.compose

import java.util.ArrayList
import kotlin.jvm.internal.Lambda

class RowPlacementBlock(
    val rows: ArrayList<*>,
    val scope: v1.M,
    val spacing: Float,
    val arrangement: Int,
    val rowSizes: ArrayList<*>
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val rect = p1 as v1.S_2
        val rows = this.rows
        val size = rows.size
        for (i in 0 until size) {
            val items = rows[i] as List<*>
            val widths = items.size
            val sizes = IntArray(widths)
            for (j in 0 until widths) {
                val item = items[j] as v1.T_2
                // Items whose index is below Eb.o_2.A(items) get the spacing added to their width,
                // so spacing sits between items rather than after them.
                val padding = if (j < Eb.o_2.A(items)) scope.c0(spacing) else 0
                sizes[j] = item.a + padding
            }
            val startArrangement = s0.j_2.a
            val positions = IntArray(widths)
            for (j in 0 until widths) {
                positions[j] = 0
            }
            // positions is filled in place from sizes using the arrangement value, which
            // FlowLayoutPolicy sets to its final width.
            s0.j_2.c(arrangement, sizes, positions, false)
            val count = items.size
            for (j in 0 until count) {
                // rowSizes[i] is used as the y coordinate, so it must have one entry for each row,
                // in the same order.
                v1.S_2.d(rect, items[j] as v1.T_2, positions[j], (rowSizes[i] as Number).toInt())
            }
        }
    }
}

/*
 * Builds the semantics that a lazy list publishes. H writes indexOfItemFn into u, then
 * scrollAxisRange under q_2.p when vertical or q_2.o otherwise. It also writes scrollToIndexFn
 * when one is set, plus a ScrollExtentLambda. canScrollToIndex is read only in
 * updateSemanticsValues, so a change to it takes effect only when that method reruns.
 */
package ui.lazylist

import D1.a_2
import D1.h_2
import D1.i_2
import D1.l
import D1.q_2
import D1.u_2
import Y0.o_2
import p0.W_2
import ui.lazylist.G_2
import ui.lazylist.t_2
import x1.m0_2

class LazyListSemantics(
    var itemsProvider: () -> t_2,
    var state: G_2,
    var orientation: W_2,
    var canScrollToIndex: Boolean,
) : o_2(), m0_2 {
    override val shouldAutoInvalidate: Boolean
        get() = false

    // Index of the item whose key equals the given one, or -1 if there is none.
    val indexOfItemFn: (Any?) -> Int = { key ->
        val itemsProvider = itemsProvider()
        var index = -1
        for (i in 0 until itemsProvider.b()) {
            // This is a linear scan where the first match wins, so with duplicate keys the lowest
            // index is returned, and the cost grows with item count.
            if (itemsProvider.c(i) == key) {
                index = i
                break
            }
        }
        index
    }
    var scrollToIndexFn: ItemIndexLambda? = null
    lateinit var scrollAxisRange: D1.g_2

    init {
        // This sets the lateinit scrollAxisRange before H can read it.
        updateSemanticsValues()
    }

    fun updateSemanticsValues() {
        scrollAxisRange = D1.g_2({ state.b() }, { state.e() })
        scrollToIndexFn = if (canScrollToIndex) ItemIndexLambda(this) else null
    }

    override fun H(u: u_2) {
        q_2.l.a(u, true)
        (u as i_2).c(q_2.C, indexOfItemFn)
        if (orientation == W_2.Vertical) {
            q_2.p.a(u, scrollAxisRange)
        } else {
            q_2.o.a(u, scrollAxisRange)
        }
        val scrollToIndexFn = scrollToIndexFn
        if (scrollToIndexFn != null) {
            u.c(h_2.f, a_2(null, scrollToIndexFn))
        }
        u.c(h_2.z, a_2(null, l(ScrollExtentLambda(this), 1)))
        q_2.f.a(u, state.f())
    }
}

/*
 * Turns any Number into an Int index by truncation, and returns true as soon as the scroll is
 * launched, before the scroll finishes.
 */
package ui.lazylist

import kotlinx.coroutines.launch

// Scroll-to-index action: rejects indices outside the item range, then launches the scroll.
class ItemIndexLambda(private val owner: LazyListSemantics) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        val itemIndex = (value as Number).toInt()
        val itemsProvider = owner.itemsProvider()
        // With b() of 5, indices 0 to 4 pass, while 5 or -1 throw.
        if (itemIndex < 0 || itemIndex >= itemsProvider.b()) {
            throw IllegalArgumentException(
                "Can't scroll to index $itemIndex, it is out of bounds [0, ${itemsProvider.b()})",
            )
        }
        owner.coroutineScope.launch { ScrollToItemJob(owner, itemIndex) }
        return true
    }
}

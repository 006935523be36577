package ui.lazylist

/**
 * Scrolls the state of [owner] to [itemIndex]; launched by [ItemIndexLambda].
 */
suspend fun ScrollToItemJob(owner: LazyListSemantics, itemIndex: Int) {
    // Runs in the owner's coroutineScope, so cancelling that scope cancels the scroll.
    owner.state.c(itemIndex)
}

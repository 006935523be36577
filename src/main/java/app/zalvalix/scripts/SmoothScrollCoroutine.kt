package app.zalvalix.scripts

import kotlinx.coroutines.delay

class SmoothScrollCoroutine(
    @JvmField val fragment: BaseScriptsFragment,
) {
    suspend fun run() {
        delay(100L)
        // binding must still be set once the delay ends, or !! throws NullPointerException.
        val list = fragment.binding!!.list
        // Smooth scroll back to the first item (RecyclerView does nothing while layout is
        // suppressed, and logs an error without a layout manager).
        list.smoothScrollToPosition(0)
    }
}

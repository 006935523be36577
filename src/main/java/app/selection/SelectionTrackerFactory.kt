/*
 * Builds a multi-select SelectionTracker over a RecyclerView's cards, keyed by strings. The nested
 * lookup maps a touch to the ItemViewHolder under it and keys it by its stable id. The caller's
 * keyProvider maps keys to positions, and canSelect decides which keys may change state. String
 * storage under the "selection" id lets the selection be saved with instance state.
 */
package app.selection

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.RecyclerView
import recycler.ItemViewHolder

/**
 * Multi-selection of a grid's cards by their string keys; canSelect decides which keys may be
 * selected.
 */
object SelectionTrackerFactory {
    fun create(
        recyclerView: RecyclerView,
        keyProvider: ItemKeyProvider<String>,
        canSelect: (Any?) -> Any,
    ): SelectionTracker<String> =
        SelectionTracker.Builder(
            "selection",
            recyclerView,
            keyProvider,
            CardDetailsLookup(recyclerView),
            StorageStrategy.createStringStorage(),
        ).withSelectionPredicate(
            object : SelectionTracker.SelectionPredicate<String>() {
                // canSelect returns Any, so the cast throws ClassCastException if it gives
                // anything but a Boolean. nextState is ignored, so a key that may be selected may
                // also be deselected.
                override fun canSetStateForKey(key: String, nextState: Boolean): Boolean = canSelect(key) as Boolean

                // Positions are never refused; only the key check restricts selection.
                override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean = true

                override fun canSelectMultiple(): Boolean = true
            },
        ).build()

    /**
     * The card under a touch, keyed by its holder's stable id.
     */
    private class CardDetailsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<String>() {
        override fun getItemDetails(e: MotionEvent): ItemDetails<String>? {
            // A touch over empty space or over a holder that is not an ItemViewHolder gives null,
            // which the library treats as no item under the touch.
            val view = recyclerView.findChildViewUnder(e.x, e.y) ?: return null
            val holder = recyclerView.getChildViewHolder(view) as? ItemViewHolder ?: return null
            return object : ItemDetails<String>() {
                override fun getPosition(): Int = holder.bindingAdapterPosition

                /**
                 * This key must match what keyProvider returns for the same position, or the
                 * tracker cannot pair touches with selected keys.
                 */
                override fun getSelectionKey(): String? = holder.getStableId()
            }
        }
    }
}

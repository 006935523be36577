// Stand-in for androidx.recyclerview:recyclerview-selection's SelectionTracker (the library is not
// served here). It selects the item under a long press, and while anything is selected a tap
// toggles the tapped item instead of reaching the item's own click listener. Observers hear of each
// change and the adapter rebinds the changed items.
package androidx.recyclerview.selection

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

abstract class SelectionTracker<K> {
    abstract fun hasSelection(): Boolean

    abstract val selection: Selection<K>

    abstract fun clearSelection(): Boolean

    abstract fun isSelected(key: K?): Boolean

    abstract fun select(key: K): Boolean

    abstract fun deselect(key: K): Boolean

    abstract fun addObserver(observer: SelectionObserver<K>)

    abstract class SelectionObserver<K> {
        open fun onItemStateChanged(key: K, selected: Boolean) {}

        open fun onSelectionChanged() {}
    }

    abstract class SelectionPredicate<K> {
        abstract fun canSetStateForKey(key: K, nextState: Boolean): Boolean

        abstract fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean

        abstract fun canSelectMultiple(): Boolean
    }

    /**
     * selectionId and storage are taken but never used, and nothing saves or restores the
     * selection, so it lives in memory only; the library's tracker saves and restores it through
     * them.
     */
    class Builder<K>(
        private val selectionId: String,
        private val recyclerView: RecyclerView,
        private val keyProvider: ItemKeyProvider<K>,
        private val detailsLookup: ItemDetailsLookup<K>,
        private val storage: StorageStrategy<K>,
    ) {
        private var predicate: SelectionPredicate<K>? = null

        fun withSelectionPredicate(predicate: SelectionPredicate<K>): Builder<K> {
            this.predicate = predicate
            return this
        }

        fun build(): SelectionTracker<K> {
            val tracker = GestureTracker(recyclerView, keyProvider, detailsLookup, predicate)
            recyclerView.addOnItemTouchListener(tracker)
            return tracker
        }
    }
}

private class GestureTracker<K>(
    private val recyclerView: RecyclerView,
    private val keyProvider: ItemKeyProvider<K>,
    private val detailsLookup: ItemDetailsLookup<K>,
    private val predicate: SelectionPredicate<K>?,
) : SelectionTracker<K>(), RecyclerView.OnItemTouchListener {
    override val selection = Selection<K>()
    private val observers = ArrayList<SelectionObserver<K>>()

    /**
     * Only long press and single tap are read here; the library's drag range selection and mouse
     * band selection do not exist in this stub.
     */
    private val detector = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            keyAt(e)?.let { if (!isSelected(it)) select(it) }
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (!hasSelection()) return false
            val key = keyAt(e) ?: return false
            if (isSelected(key)) deselect(key) else select(key)
            return true
        }
    })

    private fun keyAt(e: MotionEvent): K? = detailsLookup.getItemDetails(e)?.getSelectionKey()

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val selecting = hasSelection()
        detector.onTouchEvent(e)
        // The lift that ends a long press or a tap in selection mode is taken from the item, so it
        // does not also count as a click on it.
        return e.actionMasked == MotionEvent.ACTION_UP && (selecting || hasSelection())
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun hasSelection(): Boolean = !selection.isEmpty()

    override fun isSelected(key: K?): Boolean = selection.contains(key)

    override fun select(key: K): Boolean {
        if (selection.contains(key) || predicate?.canSetStateForKey(key, true) == false) return false
        if (predicate?.canSelectMultiple() == false) clearItems()
        selection.keys.add(key)
        itemChanged(key, true)
        observers.forEach { it.onSelectionChanged() }
        return true
    }

    /**
     * Deselecting never asks the predicate, unlike the library's tracker, which checks
     * canSetStateForKey(key, false) first; canSetStateAtPosition is never called anywhere in this
     * stub.
     */
    override fun deselect(key: K): Boolean {
        if (!selection.keys.remove(key)) return false
        itemChanged(key, false)
        observers.forEach { it.onSelectionChanged() }
        return true
    }

    override fun clearSelection(): Boolean {
        if (selection.isEmpty()) return false
        clearItems()
        observers.forEach { it.onSelectionChanged() }
        return true
    }

    private fun clearItems() {
        val keys = selection.keys.toList()
        selection.keys.clear()
        keys.forEach { itemChanged(it, false) }
    }

    private fun itemChanged(key: K, selected: Boolean) {
        val position = keyProvider.getPosition(key)
        if (position != RecyclerView.NO_POSITION) {
            recyclerView.adapter?.notifyItemChanged(position, "Selection-Changed")
        }
        observers.forEach { it.onItemStateChanged(key, selected) }
    }

    override fun addObserver(observer: SelectionObserver<K>) {
        observers.add(observer)
    }
}

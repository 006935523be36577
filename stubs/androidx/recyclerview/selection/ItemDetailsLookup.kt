// Stand-in for androidx.recyclerview:recyclerview-selection's ItemDetailsLookup (the library is not
// served here): tells the tracker which item, if any, lies under a touch event.
package androidx.recyclerview.selection

import android.view.MotionEvent

abstract class ItemDetailsLookup<K> {
    abstract fun getItemDetails(e: MotionEvent): ItemDetails<K>?

    abstract class ItemDetails<K> {
        abstract fun getPosition(): Int

        abstract fun getSelectionKey(): K?
    }
}

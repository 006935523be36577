package recycler

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.selection.ItemKeyProvider

/**
 * Selection keys taken from the adapter's loaded items: getLabel names an item's key.
 */
abstract class LabelProvider<T : Any>(private val adapter: PagingDataAdapter<T, *>?) :
    ItemKeyProvider<String>(SCOPE_CACHED) {
    abstract fun getLabel(item: T): String

    override fun getKey(position: Int): String? = adapter?.peek(position)?.let { getLabel(it) }

    override fun getPosition(key: String): Int =
        adapter?.snapshot()?.indexOfFirst { it != null && getLabel(it) == key } ?: -1
}

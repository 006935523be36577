// Stand-in for androidx.recyclerview:recyclerview-selection's Selection (the library is not served
// here): the set of selected keys, in the order they were selected.
package androidx.recyclerview.selection

open class Selection<K> : Iterable<K> {
    internal val keys = LinkedHashSet<K>()

    fun size(): Int = keys.size

    fun isEmpty(): Boolean = keys.isEmpty()

    operator fun contains(key: K?): Boolean = keys.contains(key)

    override fun iterator(): Iterator<K> = keys.iterator()

    override fun toString(): String = "Selection{size=${keys.size}, items=$keys}"
}

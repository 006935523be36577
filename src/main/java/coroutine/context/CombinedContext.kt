/*
 * Stores a coroutine context as a chain of nodes, each holding one element plus the rest of the
 * context in left, with the newest element outermost. Lookups and removals walk from the outer
 * node inward, while fold visits the innermost element first. Adding contexts goes through
 * ContextFolder.contextFolder, and text output goes through ContextFolder.stringFolder.
 */
package coroutine.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    @JvmField val element: Element,
    @JvmField val left: CoroutineContext
) : CoroutineContext, Serializable {
    /**
     * Checks each node's element before moving left, so an outer element shadows any inner one
     * with the same key.
     */
    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    /**
     * Stops at the first match, as each key is held once; it returns this when nothing is removed
     * and a bare element when only one remains.
     */
    override fun minusKey(key: Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return when {
            context === EmptyCoroutineContext -> this
            else -> context.fold<Any>(this, ContextFolder.contextFolder) as CoroutineContext
        }
    }

    override fun equals(other: Any?): Boolean {
        // Order is ignored: the sizes must be equal and every element of this must be found, by
        // key, in other.
        return this === other || other is CombinedContext && other.size() == size() && contains(other)
    }

    /**
     * Sums the element hashes down the chain, so it ignores order, as equals does.
     */
    override fun hashCode(): Int {
        return left.hashCode() + element.hashCode()
    }

    override fun toString(): String {
        return "[" + (fold<Any>("", ContextFolder.stringFolder) as String) + "]"
    }

    private fun size(): Int {
        var cur = this
        // Counts this element and the left one, then one more per nested node: CombinedContext(a,
        // CombinedContext(b, c)) gives 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    // True when every element of this context is also found in [other].
    private fun contains(other: CombinedContext): Boolean {
        var cur = this
        while (true) {
            if (!other.contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return other.contains(next as Element)
            }
        }
    }

    private fun contains(element: Element): Boolean = get(element.key) == element
}

/*
 * Supplies the two fold operations CombinedContext uses: one builds its comma-separated text, the
 * other merges one element into an accumulated context. The accumulator type follows kind: a
 * String for 0 and a CoroutineContext otherwise. A mismatch fails with ClassCastException.
 */
package coroutine.context

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Fold step for [CombinedContext]: kind 0 joins elements into a string,
 * any other kind adds an element to a context and keeps the interceptor last.
 */
class ContextFolder(@JvmField val kind: Int) : Function2<Any, Element, Any> {
    override fun invoke(acc: Any, element: Element): Any {
        when (kind) {
            0 -> {
                acc as String
                return if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            else -> {
                acc as CoroutineContext
                element.run {
                    // Removing the key first makes the new element replace any existing one with
                    // that key.
                    val removed = acc.minusKey(key)
                    return when {
                        removed === EmptyCoroutineContext -> this
                        else -> {
                            // Keeping the interceptor as the outermost element lets get find it at
                            // the first node. For example, an acc holding A and interceptor I,
                            // plus element B, gives CombinedContext(I, CombinedContext(B, A)).
                            val interceptor = removed[ContinuationInterceptor]
                            when {
                                interceptor == null -> CombinedContext(this, removed)
                                else -> {
                                    val left = removed.minusKey(ContinuationInterceptor)
                                    when {
                                        left === EmptyCoroutineContext -> CombinedContext(interceptor, this)
                                        else -> CombinedContext(interceptor, CombinedContext(this, left))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val stringFolder = ContextFolder(0)

        @JvmField
        val contextFolder = ContextFolder(1)
    }
}

/*
 * A fixed-capacity stack of reusable instances. acquire returns the most recently released one, or
 * null when the pool is empty. Capacity is 256 by default, or a given size above zero.
 */
package app.pool

// Object pooling
class ObjectPool<T : Any> : Pool<T> {

    private var size = 0
    private val items: Array<Any?>

    constructor(maxSize: Int) {
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        items = arrayOfNulls(maxSize)
    }

    constructor() {
        items = arrayOfNulls(DEFAULT_MAX_SIZE)
    }

    override fun acquire(): T? {
        if (size > 0) {
            @Suppress("UNCHECKED_CAST")
            val result = items[--size] as T
            // The slot is cleared so the pool keeps no reference to an instance it has handed out.
            items[size] = null
            return result
        }
        return null
    }

    override fun release(instance: T): Boolean {
        // A linear identity scan makes a double release throw; a full pool returns false and drops
        // the instance.
        if (isInPool(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        if (size < items.size) {
            items[size++] = instance
            return true
        }
        return false
    }

    private fun isInPool(instance: T): Boolean {
        for (i in 0 until size) {
            if (items[i] === instance) {
                return true
            }
        }
        return false
    }

    /**
     * This skips the duplicate check and silently drops the instance when the pool is full.
     */
    fun pushUnchecked(instance: T) {
        if (size < items.size) {
            items[size++] = instance
        }
    }

    companion object {
        private const val DEFAULT_MAX_SIZE = 256
    }
}

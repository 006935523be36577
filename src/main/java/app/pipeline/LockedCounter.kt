package app.pipeline

import java.util.concurrent.atomic.AtomicInteger

class LockedCounter(name: String) {
    val mutex: kc.d_2 = kc.e_2.a()
    val counter: TaskHolder = TaskHolder(0)
    val flow: ec.l = ec.l(FragmentRecord(2, null))

    /**
     * TaskHolder(0) takes the else branch and holds an AtomicInteger, so this cast holds for the
     * counter built above.
     */
    fun getCount(): Int = (counter.target as AtomicInteger).get()

    suspend fun <R> runLocked(block: suspend () -> R): R {
        mutex.d()
        try {
            return block()
        } finally {
            // Released in finally, so the lock is freed even when the block throws.
            mutex.f(null)
        }
    }

    // Runs the block whether or not the lock was free; releases it only if it was taken here.
    suspend fun <R> runLockedTry(block: suspend (Boolean) -> R): R {
        val acquired = mutex.e()
        try {
            return block(acquired)
        } finally {
            if (acquired) mutex.f(null)
        }
    }
}

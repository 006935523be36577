/*
 * Wraps a MutableStateFlow and also notifies ComputedState listeners when its value property
 * changes. Only the value setter notifies listeners; compareAndSet, emit and tryEmit update the
 * inner flow without calling them.
 */
package app.state

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class MutableStateHolder<T> constructor(
    initialValue: T
) : ComputedState<T>(), MutableStateFlow<T> {
    /**
     * Holds the actual value and serves all collectors.
     */
    private val delegate = kotlinx.coroutines.flow.MutableStateFlow(initialValue)

    override var value: T
        get() = delegate.value
        set(newValue) {
            // Equal values are dropped, so setting the same value twice notifies listeners only
            // once.
            if (newValue != delegate.value) {
                delegate.value = newValue
                listeners.forEach { it(value) }
            }
        }

    override fun compareAndSet(expect: T, update: T) = delegate.compareAndSet(expect, update)

    override suspend fun emit(value: T) = delegate.emit(value)

    override fun resetReplayCache() = delegate.resetReplayCache()

    override fun tryEmit(value: T) = delegate.tryEmit(value)

    override val subscriptionCount get() = delegate.subscriptionCount

    override val replayCache get() = delegate.replayCache

    override suspend fun collect(collector: FlowCollector<T>): Nothing = delegate.collect(collector)
}

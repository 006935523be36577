package app.state

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class MutableStateHolder constructor(
    initialValue: Any?
) : ComputedState(), MutableStateFlow<Any?> {
    private val delegate = kotlinx.coroutines.flow.MutableStateFlow(initialValue)

    override var value: Any?
        get() = delegate.value
        set(newValue) {
            // Listeners fire only when the new value differs by equals. emit, tryEmit and
            // compareAndSet write the delegate directly and notify no listener.
            if (newValue != delegate.value) {
                delegate.value = newValue
                listeners.forEach { it(value) }
            }
        }

    override fun compareAndSet(expect: Any?, update: Any?) = delegate.compareAndSet(expect, update)

    override suspend fun emit(value: Any?) = delegate.emit(value)

    override fun resetReplayCache() = delegate.resetReplayCache()

    override fun tryEmit(value: Any?) = delegate.tryEmit(value)

    override val subscriptionCount get() = delegate.subscriptionCount

    override val replayCache get() = delegate.replayCache

    override suspend fun collect(collector: FlowCollector<Any?>): Nothing = delegate.collect(collector)
}

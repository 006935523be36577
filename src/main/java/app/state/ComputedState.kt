/*
 * Base for state flows that also push each new value to plain listeners. addListener calls the
 * listener at once with the current value, so a listener never misses the starting state.
 */
package app.state

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.StateFlow

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
abstract class ComputedState<T> : StateFlow<T> {
    protected var listeners = listOf<(T) -> Unit>()

    fun <R> map(transform: (T) -> R) = DerivedStateFlow(this, transform)

    open fun addListener(listener: (T) -> Unit) {
        listeners += listener
        listener(value)
    }

    fun <R> transformWith(transform: (T) -> R) = DerivedStateFlow(this) { transform(value) }

    fun observe(listener: (T) -> Unit) = addListener(listener)
}

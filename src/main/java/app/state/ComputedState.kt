package app.state

import kotlinx.coroutines.flow.StateFlow

abstract class ComputedState : StateFlow<Any?> {
    protected var listeners = listOf<(Any?) -> Unit>()

    fun map(transform: (Any?) -> Any?) = DerivedStateFlow(this, transform)

    open fun addListener(listener: (Any?) -> Unit) {
        listeners += listener
        // A new listener is called at once with the current value.
        listener(value)
    }

    fun transformWith(transform: (Any?) -> Any?) = DerivedStateFlow(this) { transform(value) }
}

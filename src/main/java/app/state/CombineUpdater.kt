/*
 * Listener that recomputes a two-source derived value when one source changes. Mode 0 places the
 * new value first and any other mode second, reading the other source's current value.
 */
package app.state

class CombineUpdater<T> : Function1<Any?, Unit> {
    private val mode: Int
    val owner: DerivedStateFlow<T>
    private val my: ComputedState<*>
    private val combine: (Any?, Any?) -> T

    constructor(owner: DerivedStateFlow<T>, combine: (Any?, Any?) -> T, other: ComputedState<*>, mode: Int) {
        this.mode = mode
        this.owner = owner
        this.my = other
        this.combine = combine
    }

    override fun invoke(o: Any?) {
        when (mode) {
            0 -> owner.state.value = combine(o, my.value)
            else -> owner.state.value = combine(my.value, o)
        }
    }

}

package ui.lazylist

/**
 * Returns the state's a() minus d() as a float.
 */
class ScrollExtentLambda(private val owner: LazyListSemantics) : Function0<Float> {
    /**
     * Computed on each call, so it reflects the state's current values.
     */
    override fun invoke(): Float = (owner.state.a() - owner.state.d()).toFloat()
}

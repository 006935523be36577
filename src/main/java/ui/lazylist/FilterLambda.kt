package ui.lazylist

/**
 * Returns the registry's a() result for the value, or true when there is no registry.
 */
class FilterLambda(private val registry: V0.k_2?) : Function1<Any?, Boolean> {
    override fun invoke(index: Any?): Boolean {
        val registry = registry
        // The argument goes to the registry unchanged and is never checked here.
        return if (registry != null) registry.a(index) else true
    }
}

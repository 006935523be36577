package ui.lazylist

import ui.lazylist.N_2

/**
 * Rebuilds an [N_2] from a saved map, keeping the given registry.
 */
class RestoreLambda(private val registry: V0.k_2?) : Function1<Any?, N_2> {
    override fun invoke(value: Any?): N_2 {
        // A null or non-Map saved value fails this cast.
        val map = value as Map<*, *>
        return N_2(registry, map)
    }
}

package ui.lazylist

import ui.lazylist.N_2

/**
 * Calls e() on the current registry for every key in c, then returns the map from a,
 * or null when that map is empty.
 */
object MapSaverLambda : Function2<V0.b_2, N_2, Map<*, *>?> {
    override fun invoke(scope: V0.b_2, value: N_2): Map<*, *>? {
        val registry = value.b.value as V0.c_2?
        if (registry != null) {
            // Every key in c goes through the registry's e() before the map is read.
            for (key in value.c) registry.e(key)
        }
        val map = value.a.c()
        // An empty map is returned as null, never as an empty map.
        return if (map.isEmpty()) null else map
    }
}

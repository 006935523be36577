/*
 * Suspending load that returns whatever the store's a() call yields.
 */
package app.pipeline

class StoreLoader(
    val store: S2.b_2
) {
    suspend fun load(): Any? {
        return store.a()
    }
}

/*
 * Builds a cache key from the class name and scale only.
 */
package unnamed

import android.content.Context

internal class ContextKey(
    val context: Context,
    val scale: Float
) : T5.a_2 {
    val cacheKey = "${ContextKey::class.java.name}-$scale"
}

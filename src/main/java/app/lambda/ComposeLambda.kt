/*
 * Holds fifteen captured values and, when called with a composer and an int, passes thirteen of
 * them, the composer and two recomputed change values to Dc.d_2.f. The incoming int is ignored;
 * only the stored changed and changed1 feed the recomputation.
 */
package app.lambda

import F1.D_2
import kotlin.jvm.internal.Lambda

// Re-runs the captured text composable with refreshed change flags.
class ComposeLambda(
    @JvmField val modifier: Y0.p_2?,
    @JvmField val text: F1.e_2?,
    @JvmField val callback: Function1<*, *>?,
    @JvmField val flag: Boolean,
    @JvmField val contentMap: Map<*, *>?,
    @JvmField val style: D_2?,
    @JvmField val option: Int,
    @JvmField val secondFlag: Boolean,
    @JvmField val count: Int,
    @JvmField val secondCount: Int,
    @JvmField val resolver: J1.v_2?,
    @JvmField val producer: f1.z_2?,
    @JvmField val secondCallback: Function1<*, *>?,
    @JvmField val changed: Int,
    @JvmField val changed1: Int,
) : Lambda<Unit>(2), Function2<M0.m, Int, Unit> {
    override fun invoke(composer: M0.m, flags: Int) {
        // The lowest bit is forced on before the value goes to W, so a stored changed of 4 becomes
        // 5. changed1 goes to W without being altered.
        val updatedChanged = M0.d_2.W(changed or 1)
        val updatedChanged1 = M0.d_2.W(changed1)
        Dc.d_2.f(
            modifier, text, callback, flag, contentMap, style, option, secondFlag, count, secondCount,
            resolver, producer, secondCallback, composer, updatedChanged, updatedChanged1,
        )
    }
}

/*
 * Wraps a single call to j_2.b with seven stored values, using two calling modes chosen by caseId.
 * Case 0 always calls with flags from W(1). Every other case applies the two-bit skip test and
 * then calls with flags 0.
 */
package app.layout.compose

import kotlin.jvm.internal.Lambda

class SectionLambda private constructor(
    val caseId: Int,
    val content: U0.b_2,
    val modifier: Y0.p_2,
    val callback: Function2<M0.m, Int, Unit>?,
    val altCallback: Function2<M0.m, Int, Unit>?,
    val style: f1.a0_2,
    val startValue: Long,
    val endValue: Long
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        when (caseId) {
            0 -> {
                val composer = p1 as M0.m
                val changedFlags = p2 as Int
                // The incoming changedFlags is cast but not used; W(1) supplies the flags instead.
                val flags = M0.d_2.W(1)
                j_2.b(content, modifier, callback, altCallback,
                    style, startValue, endValue, composer, flags)
            }
            else -> {
                val composer = p1 as M0.m
                if (((p2 as Int) and 3) == 2 && (composer as M0.q_2).z()) {
                    composer.N()
                } else {
                    j_2.b(content, modifier, callback, altCallback,
                        style, startValue, endValue, composer, 0)
                }
            }
        }
    }

    /**
     * Without a mode argument, an instance runs the skipping branch.
     */
    constructor(
        clip: U0.b_2,
        label: Y0.p_2,
        state: Function2<M0.m, Int, Unit>?,
        icon: Function2<M0.m, Int, Unit>?,
        placeholder: f1.a0_2,
        releaseIndex: Long,
        capIndex: Long
    ) : this(1, clip, label, state, icon, placeholder, releaseIndex, capIndex)

    /**
     * Adding mode selects case 0, but the mode value itself is discarded.
     */
    constructor(
        clip: U0.b_2,
        label: Y0.p_2,
        state: Function2<M0.m, Int, Unit>?,
        icon: Function2<M0.m, Int, Unit>?,
        placeholder: f1.a0_2,
        releaseIndex: Long,
        capIndex: Long,
        mode: Int
    ) : this(0, clip, label, state, icon, placeholder, releaseIndex, capIndex)
}

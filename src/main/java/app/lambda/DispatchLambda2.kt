/*
 * Runs one of five bodies picked by branch, and each body casts the four captured values to the
 * types it needs. The secondary constructors fix the branch at 0 or 2, or take it as an argument.
 * Branch 0 combines up to three optional parts, each switched on by a boolean holder, and applies
 * the result. Branch 1 recomputes a value, and only when it changed does it publish the value and
 * raise a flag. Branch 2 steps timed items from a frame time and records whether any are still
 * running.
 */
package app.lambda

import android.os.Bundle
import bc.E_2
import M0.X0_2
import M0.b0_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import n0.I_2
import n0.L_2
import v1.d0_2

/**
 * One function object shared by several callbacks; [branch] picks the body that [invoke] runs
 * and the four captured values are read according to that branch.
 */
class DispatchLambda2
    (@JvmField val branch: Int, @JvmField val primary: Any?, @JvmField val secondary: Any?, @JvmField val tertiary: Any?, @JvmField val quaternary: Any?)
    : Lambda<Any>(1), Function1<Any?, Any> {
    // Selects branch 0. The first argument is not kept, and d becomes primary.
    constructor(z: FragmentSignal?, d: F1.d_2?, b0: b0_2?, b01: b0_2?, b03: b0_2?) : this(0, d, b0, b01, b03)
    // Selects branch 2. Arguments are reordered so that l is primary and e is quaternary.
    constructor(b0: b0_2?, l: L_2?, w: Ref.FloatRef?, e: E_2?) : this(2, l, b0, w, e)
    constructor(o: Any?, o1: Any?, o2: Any?, o3: Any?, i: Int) : this(i, o, o1, o2, o3)

    override fun invoke(o: Any?): Any {
        return when (branch) {
            0 -> {
                val r = o as StyleScope
                val b = primary as F1.d_2
                val a1 = b.a as F1.j_2
                val bRange = a1.a()
                var x: F1.x_2? = null
                val a2 = bRange?.a
                // Each part is taken only when its flag holds, and non-null parts are folded left
                // to right through c, so the result x is null only if every step gave null.
                var b1: F1.x_2? = if ((secondary as b0_2).value as Boolean) a1.a()?.b else null
                if (a2 != null) b1 = a2.c(b1)
                var c1: F1.x_2? = if ((tertiary as b0_2).value as Boolean) a1.a()?.c else null
                if (b1 != null) c1 = b1.c(c1)
                if (((quaternary as b0_2).value as Boolean)) { val b3 = a1.a(); if (b3 != null) x = b3.d }
                if (c1 != null) x = c1.c(x)
                if (x != null) { val b2 = b.b; val c2 = b.c; r.target.applyStyle(x, b2, c2) }
                return Unit
            }
            1 -> {
                val k = o as n0.k_2
                val d1 = tertiary as Function1<n0.d_2, Unit>?
                val b = primary as n0.d_2
                val c1 = b.c
                n0.e_2.r(k, c1)
                val e = k.e
                val o1 = n0.d_2.a(b, e.value)
                // The update, the k.a() call and the flag happen only on a real change, while the
                // callback runs in both cases.
                if (o1 != e.value) {
                    c1.b.value = o1
                    (secondary as n0.m).b.value = o1
                    d1?.invoke(b)
                    k.a()
                    (quaternary as Ref.BooleanRef).element = true
                } else d1?.invoke(b)
                return Unit
            }
            2 -> {
                val longValue = (o as Number).toLong()
                val e = quaternary as E_2
                val d1 = tertiary as Ref.FloatRef
                val b = primary as L_2
                // A value stored in secondary takes the place of the incoming time.
                val value = (secondary as b0_2).value as X0_2?
                val l = if (value != null) (value.value as Number).toLong() else longValue
                val c1 = b.c
                val a1 = b.a
                // Restarts when there is no start time yet (Long.MIN_VALUE) or the scale from e
                // changed, and marks every item so it records a fresh offset.
                if (c1 == Long.MIN_VALUE || d1.element != n0.e_2.m(e.f())) {
                    b.c = longValue
                    val c2 = a1.c
                    if (c2 > 0) { val a2 = a1.a; var i = 0; do { (a2[i] as I_2).X = true; i++ } while (i < c2) }
                    d1.element = n0.e_2.m(e.f())
                }
                val a2 = d1.element
                // A scale of zero snaps each item straight to e.c instead of dividing by zero.
                if (a2 == 0.0f) {
                    val c2 = a1.c
                    if (c2 > 0) { val a3 = a1.a; var i = 0; do { val i_ = a3[i] as I_2; val c3 = i_.e.c; i_.d.value = c3; i_.X = true; i++ } while (i < c2) }
                } else {
                    // With l=1000, b.c=200 and a2=2, l1 is 400, because the Float quotient is
                    // truncated.
                    val l1 = ((l - b.c) / a2).toLong()
                    var allDone = true
                    val c2 = a1.c
                    // A freshly marked item stores l1 as its offset Y, so with Y=100 it is
                    // evaluated at 300. Finished items are skipped.
                    if (c2 > 0) { val a3 = a1.a; var i = 0; do { val i_ = a3[i] as I_2; if (!i_.f) { i_.Z.b.value = false; if (i_.X) { i_.X = false; i_.Y = l1 }; val l2 = l1 - i_.Y; val o1 = i_.e.f(l2); i_.d.value = o1; i_.f = i_.e.e(l2) }; if (!i_.f) allDone = false; i++ } while (i < c2) }
                    // Set to true while at least one item is still unfinished.
                    b.d.value = !allDone
                }
                return Unit
            }
            3 -> {
                val j = o as o4.j_2
                (primary as Ref.BooleanRef).element = true
                (secondary as o4.A_2).a(tertiary as o4.w_2, quaternary as Bundle?, j, Eb.v_2.a)
                return Unit
            }
            else -> {
                val b = primary as ui.lazylist.E_2
                // The result is stored in b.c before b is passed on.
                b.c = r6.a_2(secondary as v0.s_2, tertiary as d0_2, quaternary as v0.a_2)
                return W1.a_2(b, 3)
            }
        }
    }
}

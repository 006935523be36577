/*
 * Packs twenty-four two-argument function bodies into one Function2 class. Its invoke switches on
 * index, reads the captured values first and second, and casts p1 and p2 to the types the chosen
 * body expects. Most bodies take a composer and an Int of flags and may return early through the
 * z()/N() check. They then call one outside function or run an inline sequence of calls on M0.q_2.
 * Case 16 builds a new SwitchLambda with index 15 and passes it to scope.k0, so those two cases
 * work as a pair. A wrong argument type surfaces as ClassCastException at the cast that reads it.
 */
package app.layout.compose

import D0.N_2
import D0.Q_2
import D0.n_2
import D0.q0_2
import D0.r0_2
import I0.E0
import I0.z0_2
import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.brilenix.zalvalix.screens.camera.fragments.TextSettingsFragment
import com.brilenix.zalvalix.screens.camera.fragments.VideoSettingsFragment
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import r4.u1

/**
 * Two-argument lambdas merged into one class; [index] selects the body,
 * [first] and [second] are the captured values.
 */
@Suppress("UNCHECKED_CAST")
class SwitchLambda(val index: Int, val first: Any?, val second: Any?) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Fixes index to 2. The cast of action to Lambda throws ClassCastException for any Function0
     * that is not a kotlin.jvm.internal.Lambda, and case 2 later casts it back to Function0.
     */
    constructor(action: Function0<*>, onClick: Function0<*>) : this(2, action as Lambda<*>, onClick)

    /**
     * The argument order is swapped on the way in: scope becomes first and content becomes second,
     * which is what case 15 reads. Case 16 builds its instances through this constructor.
     */
    constructor(content: U0.b_2, scope: androidx.compose.foundation.layout.c_2) : this(15, scope, content)

    /**
     * marker is accepted but not stored; only index, first and second reach the primary
     * constructor.
     */
    constructor(first: Any?, second: Any?, marker: Int, index: Int) : this(index, first, second)

    /**
     * Dispatches on index. The local active flag is the only shared state, and only case 17
     * changes it. Each branch returns Unit except 16 and 18, which return a measure result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val modifierCompanion = Y0.m.a
        // Marker for a slot that holds no remembered value yet
        val empty = M0.l.a
        var active = true
        when (index) {
            0 -> {
                val composer = p1 as M0.m
                // Example of the flag test: p2 = 6 gives 6 and 3 = 2, so z() is consulted, and a
                // true result makes N() run and the body return. p2 = 7 gives 3, so the body
                // always runs.
                if (((p2 as Number).toInt() and 3) == 2) {
                    if ((composer as M0.q_2).z()) {
                        composer.N()
                        return Unit
                    }
                }
                // second is wrapped in Q_2 and passed to U0.c_2.c with the fixed key 181426554,
                // together with first's i field.
                q0_2.a((first as r0_2).i, U0.c_2.c(181426554, composer, Q_2(second as U0.b_2, 0, 0.toByte())), composer, 48)
                return Unit
            }
            1 -> {
                val composer = p1 as M0.m
                (p2 as Number).toInt()
                // p2 is converted above only for its cast, which throws if p2 is not a Number. The
                // flags forwarded here come from M0.d_2.W(49), not from p2.
                Xb.v_2.a(first as Int?, second as U0.b_2, composer, M0.d_2.W(49))
                return Unit
            }
            2 -> {
                val composer = p1 as M0.m
                val changed = (p2 as Number).toInt()
                val onClick = second as Function0<Unit>
                val action = first as Lambda<*>
                // Cases 2, 3, 7 and 8 mask with 0xb instead of 3. So p2 = 10 gives 10 and 11 = 10
                // and skips the early return, while p2 = 2 reaches the z() check.
                if ((changed and 0xb) == 2) {
                    if ((composer as M0.q_2).z()) {
                        composer.N()
                        return Unit
                    }
                }
                val padding = E7.r_2.a
                val modifier = androidx.compose.foundation.layout.a_2.o(Y0.m.a, 0.0f, 0.0f, padding, padding, 3)
                val shape = z0.i_2.a(50)
                val defaults = n_2.a
                val colors = n_2.b(x9.b_2.j(composer, 2131099714), composer, 5)
                val composerImpl = composer as M0.q_2
                // T with this fixed key is paired with the q(false) that follows the read of the
                // remembered click; the two calls bracket the f/I/d0 sequence.
                composerImpl.T(-1706598561)
                // Kotlin's Boolean or does not short-circuit, so f runs for both action and
                // onClick on every pass, whichever of them changed.
                val keysChanged = composerImpl.f(action) or composerImpl.f(onClick)
                var remembered = composerImpl.I()
                // A new A0.l is built only when a key differed or the slot still holds the empty
                // marker. Otherwise the instance stored by d0 on an earlier pass is reused.
                if (keysChanged || remembered == empty) {
                    remembered = A0.l(action as Function0<Unit>, onClick)
                    composerImpl.d0(remembered)
                }
                val rememberedClick = remembered as Function0<Unit>
                composerImpl.q(false)
                // Case 3 matches this branch apart from the group key, the A0.l constructor used
                // and the E7 value passed here.
                Wc.d_2.c(rememberedClick, modifier, shape, colors, E7.i_2.a, composerImpl, 348)
                return Unit
            }
            3 -> {
                val composer = p1 as M0.m
                val changed = (p2 as Number).toInt()
                val onClick = second as Function0<Unit>
                val action = first as A0.l
                if ((changed and 0xb) == 2) {
                    if ((composer as M0.q_2).z()) {
                        composer.N()
                        return Unit
                    }
                }
                val padding = E7.r_2.a
                val modifier = androidx.compose.foundation.layout.a_2.o(Y0.m.a, 0.0f, 0.0f, padding, padding, 3)
                val shape = z0.i_2.a(50)
                val defaults = n_2.a
                val colors = n_2.b(x9.b_2.j(composer, 2131099714), composer, 5)
                val composerImpl = composer as M0.q_2
                composerImpl.T(-300531924)
                val keysChanged = composerImpl.f(action) or composerImpl.f(onClick)
                var remembered = composerImpl.I()
                if (keysChanged || remembered == empty) {
                    // Unlike case 2, action is already an A0.l and is not cast to Function0; it
                    // goes through the three-argument A0.l constructor with 3 as the first
                    // argument.
                    remembered = A0.l(3, action, onClick)
                    composerImpl.d0(remembered)
                }
                val rememberedClick = remembered as Function0<Unit>
                composerImpl.q(false)
                Wc.d_2.c(rememberedClick, modifier, shape, colors, E7.m.a, composerImpl, 348)
                return Unit
            }
            4 -> {
                val composer = p1 as M0.m
                if (((p2 as Number).toInt() and 3) == 2) {
                    if ((composer as M0.q_2).z()) {
                        composer.N()
                        return Unit
                    }
                }
                val localConfiguration = AndroidCompositionLocals_androidKt.a
                val composerImpl = composer as M0.q_2
                // The value read from localConfiguration is discarded; only the k call itself
                // takes place.
                composerImpl.k(localConfiguration)
                // getString resolves a fixed string resource through the Context held in
                // composition local b. The resulting text keys the remembered N_2 below.
                val string = (composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context).resources
                    .getString(2131951829)
                val baseModifier = first as Y0.p_2
                val minSize = I0.i_2.a
                val sizedModifier = androidx.compose.foundation.layout.d_2.n(baseModifier)
                val stringChanged = composerImpl.f(string)
                var semantics = composerImpl.I()
                // N_2 is rebuilt only when f reports a different string or the slot is still
                // empty. Otherwise the stored semantics value is reused.
                if (stringChanged || semantics == empty) {
                    semantics = N_2(string, 3)
                    composerImpl.d0(semantics)
                }
                val modifier = sizedModifier.then(D1.k_2.b(modifierCompanion, false, semantics as Function1<Any?, Unit>))
                val content = second as U0.b_2
                val measurePolicy = s0.o_2.e(Y0.a_2.a, true)
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.m()
                val materialized = Y0.q_2.c(composerImpl, modifier)
                val factory = x1.i_2.b
                // From here to q(true) the calls run in a fixed order: X, then l(factory) when O
                // is true or g0 otherwise, then the T writes for measure policy, local map and
                // materialized modifier, then content. Case 5 repeats this sequence step for step.
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.l(factory)
                } else {
                    composerImpl.g0()
                }
                M0.d_2.T(composerImpl, x1.i_2.f, measurePolicy)
                M0.d_2.T(composerImpl, x1.i_2.e, localMap)
                val setCompositeKeyHash = x1.i_2.i
                // The hash is written through Q.d_2.o when O is true or when the current slot
                // differs from P, so a pass where it matches leaves it alone.
                if (composerImpl.O || composerImpl.I() != compositeKeyHash) {
                    Q.d_2.o(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                M0.d_2.T(composerImpl, x1.i_2.c, materialized)
                // content gets 0 as its flags, so nothing from p2 is forwarded to it.
                content.invoke(composerImpl, 0)
                composerImpl.q(true)
                return Unit
            }
            5 -> {
                val composer = p1 as M0.m
                if (((p2 as Number).toInt() and 3) == 2) {
                    if ((composer as M0.q_2).z()) {
                        composer.N()
                        return Unit
                    }
                }
                // The modifier from d_2.a with I0.A_2.c and I0.A_2.d is wrapped by a_2.k with
                // first, which must be an s0.Y_2.
                val modifier = androidx.compose.foundation.layout.a_2.k(
                    androidx.compose.foundation.layout.d_2.a(modifierCompanion, I0.A_2.c, I0.A_2.d),
                    first as s0.Y_2
                )
                val arrangement = s0.j_2.e
                val alignment = Y0.a_2.g0
                val content = second as Function3<Any?, Any?, Any?, Any?>
                val measurePolicy = s0.d0_2.a(arrangement, alignment, composer, 54)
                val composerImpl = composer as M0.q_2
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.m()
                val materialized = Y0.q_2.c(composer, modifier)
                val factory = x1.i_2.b
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.l(factory)
                } else {
                    composerImpl.g0()
                }
                M0.d_2.T(composer, x1.i_2.f, measurePolicy)
                M0.d_2.T(composer, x1.i_2.e, localMap)
                val setCompositeKeyHash = x1.i_2.i
                if (composerImpl.O || composerImpl.I() != compositeKeyHash) {
                    Q.d_2.o(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                M0.d_2.T(composer, x1.i_2.c, materialized)
                // content is a three-argument function here, called with s0.g0_2.a as its first
                // argument and 6 as flags.
                content.invoke(s0.g0_2.a, composer, 6)
                composerImpl.q(true)
                return Unit
            }
            6 -> {
                val composer = p1 as M0.m
                if (((p2 as Number).toInt() and 3) == 2) {
                    if ((composer as M0.q_2).z()) {
                        composer.N()
                        return Unit
                    }
                }
                // Forwards first's j field and second unchanged, with 0 for flags.
                z0_2.a((first as E0).j, second as Function2<M0.m, Int, Unit>, composer, 0)
                return Unit
            }
            7 -> {
                val composer = p1 as M0.m
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    if ((composer as M0.q_2).z()) {
                        composer.N()
                        return Unit
                    }
                }
                // first may be null; settings?.b then passes null instead of throwing.
                val settings = first as A7.a_2?
                Xb.v_2.a(
                    settings?.b,
                    U0.c_2.c(-540940365, composer, R6.l(second as TextSettingsFragment, 1)), composer, 48
                )
                return Unit
            }
            8 -> {
                val composer = p1 as M0.m
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    if ((composer as M0.q_2).z()) {
                        composer.N()
                        return Unit
                    }
                }
                // Mirrors case 7 for VideoSettingsFragment, differing only in the key 227200609
                // and the R6.z_2 wrapper.
                val settings = first as A7.a_2?
                Xb.v_2.a(
                    settings?.b,
                    U0.c_2.c(227200609, composer, R6.z_2(second as VideoSettingsFragment, 1)), composer, 48
                )
                return Unit
            }
            9 -> {
                val composer = p1 as M0.m
                (p2 as Number).toInt()
                // Follows the same pattern as cases 1, 10, 12 and 22: the flags come from M0.d_2.W
                // with a fixed argument, and p2 is checked only by its cast.
                t5.f_2.g(first as Y0.d_2, second as U0.b_2, composer, M0.d_2.W(49))
                return Unit
            }
            10 -> {
                val composer = p1 as M0.m
                (p2 as Number).toInt()
                // first may be a null Long; the cast accepts null.
                v8.a_2.d(first as Long?, second as C7.a_2, composer, M0.d_2.W(385))
                return Unit
            }
            11 -> {
                val drawScope = p1 as h1.e_2
                val size = p2 as e1.f_2
                val state = first as b6.w_2
                // state.o0.b() is fetched on every call. It receives the draw scope, second, the
                // size and state's e and f fields, in that order.
                state.o0.b().invoke(drawScope, second as k1.c_2, size, state.e, state.f)
                return Unit
            }
            12 -> {
                val composer = p1 as M0.m
                (p2 as Number).toInt()
                H.g_2.c(first as Int?, second as e7.i_2, composer, M0.d_2.W(1))
                return Unit
            }
            13 -> {
                val change = p1 as r1.q_2
                val offset = p2 as e1.c_2
                // This call runs before the channel check, so it happens even when no channel is
                // present.
                O9.m0_2.d(first as E5.b_2, change)
                val channel = (second as p0.K_2).X
                // A null X drops the offset without any other effect.
                if (channel != null) {
                    channel.m(p0.u_2(offset))
                }
                return Unit
            }
            14 -> {
                val prependHint = p1 as r4.H_2
                val appendHint = p2 as r4.H_2
                val hint = second as u1?
                if ((first as r4.N_2) == r4.N_2.PREPEND) {
                    // a is assigned even when hint is null, which clears it, while b.d is called
                    // only for a non-null hint.
                    prependHint.a = hint
                    if (hint != null) {
                        prependHint.b.d(hint)
                    }
                } else {
                    appendHint.a = hint
                    if (hint != null) {
                        appendHint.b.d(hint)
                    }
                }
                return Unit
            }
            15 -> {
                val composer = p1 as M0.m
                if (((p2 as Number).toInt() and 3) == 2) {
                    if ((composer as M0.q_2).z()) {
                        composer.N()
                        return Unit
                    }
                }
                (second as U0.b_2).invoke(first as androidx.compose.foundation.layout.c_2, composer, 0)
                return Unit
            }
            16 -> {
                val scope = p1 as v1.e0_2
                val constraints = p2 as S1.a_2
                // The box scope captures this call's scope and constraints, so a new one is made
                // on each invocation.
                val boxScope = androidx.compose.foundation.layout.c_2(scope, constraints)
                // The two-argument constructor yields index 15 with boxScope as first and content
                // as second, so case 15 calls content with boxScope.
                val content = SwitchLambda(second as U0.b_2, boxScope)
                // k0 is keyed with Unit and given the wrapped content, and its result is what
                // first.measure receives.
                val measurables = scope.k0(Unit, U0.b_2(-1945019079, content, true))
                return (first as v1.K_2).measure(scope, measurables, constraints)
            }
            17 -> {
                val composer = p1 as M0.m
                val changed = (p2 as Number).toInt()
                val state = first as v0.s_2
                val item = second as v0.r_2
                if ((changed and 3) == 2) {
                    if ((composer as M0.q_2).z()) {
                        composer.N()
                        return Unit
                    }
                }
                // state.b is invoked on every pass, so the cached item.c is checked against the
                // provider returned this time.
                val provider = state.b.invoke() as v0.t_2
                var itemIndex = item.c
                val key = item.a
                // Look the key up again when the cached position no longer matches it
                if (itemIndex >= provider.b() || provider.c(itemIndex) != key) {
                    // Example: item.c = 5 with provider.b() = 3 forces a lookup. A result of 1
                    // rewrites item.c to 1, while -1 leaves item.c at 5 and turns active off.
                    itemIndex = provider.a(key)
                    if (itemIndex != -1) {
                        item.c = itemIndex
                    }
                }
                if (itemIndex == -1) {
                    active = false
                }
                val composerImpl = composer as M0.q_2
                // W and g receive active before the branch. When active is false, n gets the
                // change result instead of the item being drawn, and q(false) plus t() close the
                // bracket on both paths; case 20 has the same shape.
                composerImpl.W(active)
                val activeChanged = composerImpl.g(active)
                composerImpl.T(-869707859)
                if (active) {
                    composerImpl.T(-2120139493)
                    Xb.v_2.i(provider, state.a, itemIndex, item.a, composerImpl, 0)
                    composerImpl.q(false)
                } else {
                    composerImpl.n(activeChanged)
                }
                composerImpl.q(false)
                composerImpl.t()
                // The callback r1.D_2 is remembered per item through h and handed to M0.d_2.c
                // together with key.
                val itemChanged = composerImpl.h(item)
                var onDispose = composerImpl.I()
                if (itemChanged || onDispose == empty) {
                    onDispose = r1.D_2(item, 10)
                    composerImpl.d0(onDispose)
                }
                M0.d_2.c(key, onDispose as Function1<Any?, Any?>, composerImpl)
                return Unit
            }
            18 -> {
                val scope = p1 as v1.e0_2
                val constraints = p2 as S1.a_2
                val itemScope = v0.w_2(first as v0.s_2, scope)
                // The result is cast to v1.L_2, so second must return that type or the cast
                // throws.
                return (second as Function2<Any?, Any?, Any?>).invoke(itemScope, constraints) as v1.L_2
            }
            19 -> {
                val composer = p1 as M0.m
                val changed = (p2 as Number).toInt()
                val holder = first as ui.lazylist.N_2
                if ((changed and 3) == 2) {
                    if ((composer as M0.q_2).z()) {
                        composer.N()
                        return Unit
                    }
                }
                val composerImpl = composer as M0.q_2
                composerImpl.T(-796080049)
                // The holder is built with an empty key array inside the T/q(false) bracket, and
                // its c field is then overwritten with the V0.m.a local on every pass.
                val stateHolder = E5.e_2.H(arrayOf<Any?>(), V0.h_2.d, V0.i_2.b, composerImpl, 3072, 4) as V0.h_2
                stateHolder.c = composerImpl.k(V0.m.a) as V0.k_2
                composerImpl.q(false)
                // holder.b is set before content runs, so content sees the new state holder.
                holder.b.value = stateHolder
                (second as U0.b_2).invoke(holder, composer, 0)
                return Unit
            }
            20 -> {
                val composer = p1 as M0.m
                if (((p2 as Number).toInt() and 3) == 2) {
                    if ((composer as M0.q_2).z()) {
                        composer.N()
                        return Unit
                    }
                }
                // visible is read from first's f.value on each invocation; a non-Boolean value
                // throws at this cast.
                val visible = (first as v1.y_2).f.value as Boolean
                val content = second as Function2<M0.m, Int, Unit>
                val composerImpl = composer as M0.q_2
                composerImpl.W(visible)
                val visibleChanged = composerImpl.g(visible)
                composerImpl.T(-869707859)
                if (visible) {
                    content.invoke(composerImpl, 0)
                } else {
                    composerImpl.n(visibleChanged)
                }
                composerImpl.q(false)
                composerImpl.t()
                return Unit
            }
            21 -> {
                val value = (p1 as Number).toFloat()
                (p2 as Number).toFloat()
                val previous = first as Ref.FloatRef
                // Example: previous.element = 10 and value = 25 give delta 15. If a consumes 6,
                // previous.element becomes 16, so a following call at 25 computes delta 9.
                val delta = value - previous.element
                val consumed = (second as p0.a0_2).a(delta)
                previous.element += consumed
                return Unit
            }
            22 -> {
                val composer = p1 as M0.m
                (p2 as Number).toInt()
                // first and second are forwarded to AndroidCompositionLocals_androidKt.a with
                // flags from M0.d_2.W(1).
                AndroidCompositionLocals_androidKt.a(first as y1.s_2, second as Function2<M0.m, Int, Unit>, composer, M0.d_2.W(1))
                return Unit
            }
            else -> {
                // Every index outside 0 to 22, negative ones included, ends up here, and both
                // captured values must be app.zalvalix.editor.D_2.
                val composer = p1 as M0.m
                (p2 as Number).toInt()
                Zb.j_2.k(first as app.zalvalix.editor.D_2, second as app.zalvalix.editor.D_2, composer, M0.d_2.W(1))
                return Unit
            }
        }
    }
}

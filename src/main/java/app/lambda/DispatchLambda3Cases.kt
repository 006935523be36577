// The other cases of the merged DispatchLambda3 class (decompiled), moved out so that its settings cases compile; not built (excluded-sources.txt).
package app.lambda

// ---- first commit lines 3-7 ----
import D0.b0_2
import G8.x0_2
import M0.s0_2
import M0.y0_2
import android.content.Context
// ---- first commit lines 9-11 ----
import androidx.compose.foundation.layout.HorizontalAlignElement
import app.content.ComposableLambdas
import app.screens.SubcomposeScreenAction
// ---- first commit lines 13-15 ----
import app.signin.SignInLoadingState
import app.signin.SignInState
import app.subscriptions.SubscriptionsSheetContent
// ---- first commit lines 17-31 ----
import app.video.drag.DragHandler
import app.video.events.CropAreaDragged
import bc.F_2
import bc.h0_2
import com.brilenix.zalvalix.screens.camera.fragments.EditScriptBottomSheetFragment
import com.brilenix.zalvalix.screens.camera.fragments.SelectScriptBottomSheetFragment
import com.brilenix.zalvalix.screens.subscriptions.SubscriptionsBottomSheetFragment
import kb.D_2
import m0.K_2
import n0.L_2
import p0.o0_2
import p0.q0_2
import r4.H_2
import r4.N_2
import r4.u1
// ---- first commit lines 36-36 ----
class DispatchLambda3(val target: Any?, val kind: Int) : kotlin.jvm.internal.Lambda<Any?>(2), (Any?, Any?) -> Any? {
// ---- first commit lines 43-185 ----
    @Override
    public override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val composer = p1 as M0.m
            p2 as Int
            (target as FragmentSignal).content(composer, M0.d_2.W(1))
            Unit
        }
        1 -> {
            val composer = p1 as M0.m
            p2 as Int
            Xb.v_2.g(target as HorizontalAlignElement, composer, M0.d_2.W(1))
            Unit
        }
        2 -> {
            val set = p1 as Set<*>
            val snapshot = p2 as W0.f_2
            val recomposer = target as y0_2
            var continuation: Any? = null
            synchronized(recomposer.b) {
                // Below Idle the changed set is dropped without recording anything or waking the
                // recomposer.
                if (recomposer.r.value >= s0_2.Idle) {
                    val changes = recomposer.g
                    if (set is O0.f_2) {
                        // Walk the scatter set's metadata groups and visit every occupied slot.
                        val scatterSet = set.a
                        val elements = scatterSet.b
                        val metadata = scatterSet.a
                        // The final metadata word is never scanned; an empty metadata array leaves
                        // lastIndex negative, so nothing is visited.
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var i = 0
                            while (true) {
                                var slot = metadata[i]
                                // Skips a metadata word only when every byte has bit 7 set and bit
                                // 0 clear, so no byte in it can be an occupied slot.
                                if ((slot.inv() shl 7 and slot and -9187201950435737472L) != -9187201950435737472L) {
                                    // Scans 8 slots per word, but 7 in the last one: with
                                    // lastIndex 3, i = 1 gives ~(-2) >>> 31 = 0, so count is 8; i
                                    // = 3 gives ~0 >>> 31 = 1, so count is 7.
                                    val count = 8 - (i - lastIndex).inv().ushr(31)
                                    for (j in 0 until count) {
                                        // A control byte below 128 marks an occupied slot; higher
                                        // values are skipped.
                                        if ((slot and 0xffL) < 128L) {
                                            // Word i covers elements i*8 to i*8+7, so byte j maps
                                            // to element i*8 + j.
                                            val element = elements[(i shl 3) + j]
                                            // A W0.z_2 element is recorded only when f(1) holds;
                                            // any other element is always recorded.
                                            if (element !is W0.z_2 || element.f(1)) {
                                                changes.a(element)
                                            }
                                        }
                                        // Moves the next slot's control byte into the low 8 bits.
                                        slot = slot shr 8
                                    }
                                    // Only the last word has count 7, so this ends the walk after
                                    // it.
                                    if (count != 8) {
                                        break
                                    }
                                }
                                if (i == lastIndex) {
                                    break
                                }
                                i++
                            }
                        }
                    } else {
                        for (element in set) {
                            if (element is W0.z_2 && !element.f(1)) {
                                continue
                            }
                            changes.a(element)
                        }
                    }
                    // The continuation is taken under the lock but resumed after it is released,
                    // so resumed work never runs while recomposer.b is held.
                    continuation = recomposer.t()
                }
            }
            if (continuation != null) {
                (continuation as bc.l<Unit>).resumeWith(Result.success(Unit))
            }
            Unit
        }
        3 -> run {
            val set = p1 as Set<*>
            val snapshot = p2 as W0.f_2
            if (set is O0.f_2) {
                // Same slot walk as above; stops at the first element read in the observed kind.
                val scatterSet = set.a
                val elements = scatterSet.b
                val metadata = scatterSet.a
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slot = metadata[i]
                        if ((slot.inv() shl 7 and slot and -9187201950435737472L) != -9187201950435737472L) {
                            val count = 8 - (i - lastIndex).inv().ushr(31)
                            for (j in 0 until count) {
                                if ((slot and 0xffL) < 128L) {
                                    val element = elements[(i shl 3) + j]
                                    // A W0.z_2 element counts only when f(4) holds; any other
                                    // element triggers at once.
                                    if (element !is W0.z_2 || element.f(4)) {
                                        (target as dc.b_2).m(set)
                                        // The whole set is passed once, on the first qualifying
                                        // element, and the walk stops.
                                        return@run Unit
                                    }
                                }
                                slot = slot shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
                return@run Unit
            }
            // An empty set never notifies the target.
            if (set.isEmpty()) {
                return@run Unit
            }
            for (element in set) {
                if (element is W0.z_2 && !element.f(4)) {
                    continue
                }
                (target as dc.b_2).m(set)
                return@run Unit
            }
            Unit
        }
// ---- first commit lines 191-191 ----
            x8.e_2.y(target as EditScriptBottomSheetFragment, "edit_script_result", bundle)
// ---- first commit lines 199-199 ----
            x8.e_2.y(target as SelectScriptBottomSheetFragment, "select_script_result", bundle)
// ---- first commit lines 202-579 ----
        6 -> run {
            val set = p1 as Set<*>
            val snapshot = p2 as W0.f_2
            val observer = target as W0.v_2
            val pending = observer.b
            // Merges the new set into the pending value: null takes the set as is, a pending Set
            // is combined with it, and a pending List gets the set appended.
            while (true) {
                val current = pending.get()
                val collection: Collection<*> = if (current == null) {
                    set
                } else if (current is Set<*>) {
                    Eb.o_2.B(current, set) as Collection<*>
                } else {
                    if (current !is List<*>) {
                        M0.d_2.z("Unexpected notification")
                        throw NullPointerException()
                    }
                    Eb.n_2.h0(current as Collection<Any?>, z5.d_2.q(set) as Iterable<Any?>)
                }
                do {
                    // On a failed swap this retries only while the pending value is unchanged;
                    // otherwise the outer loop rebuilds the merge from the new value.
                    if (pending.compareAndSet(current, collection)) {
                        // The callback runs only when W0.v_2.a(observer) returns true, so
                        // notifications merged into one pending value share a single callback.
                        if (W0.v_2.a(observer)) {
                            (observer.a as (Any?) -> Any?).invoke(IndexedLambda(observer, 28))
                        }
                        return@run Unit
                    }
                } while (pending.get() === current)
            }
        }
        7 -> {
            val composer = p1 as M0.m
            val changed = p2 as Int
            // When the changed bits report no change and the composer allows skipping, N() skips
            // the body instead of emitting it again.
            if ((changed and 0xb) == 2 && (composer as M0.q_2).z()) {
                (composer as M0.q_2).N()
            } else {
                val colors: D0.x_2 = D0.n_2.a(((composer as M0.q_2).k(D0.t_2.a) as D0.r_2).e(), 0L, 0L, 0L, composer, 0, 14)
                val shape: z0.h_2 = z0.i_2.a(50)
                Wc.d_2.a(IndexedLambda(target as Context, 29), null, false, null, shape, colors, null, ComposableLambdas.cardContent, composer, 805306368, 350)
            }
            Unit
        }
        8 -> {
            val accumulated = p1 as Y0.p_2
            var element: Y0.p_2 = p2 as Y0.n_2
            val composer = target as M0.m
            if (element is Y0.j_2) {
                val factory = element.c
                element = Y0.q_2.b(composer, (factory as (Y0.p_2, M0.m, Int) -> Y0.p_2).invoke(Y0.m.a, composer, 0))
            }
            accumulated.then(element)
        }
        9 -> {
            val key = p1 as String
            val values = p2 as List<String>
            val appendHeader = target as DispatchLambda3
            // Content-Length and Content-Type are never forwarded here.
            if ("Content-Length" != key && "Content-Type" != key) {
                // Keys in Ya.l.a are forwarded once per value; other keys get their values joined
                // into one.
                if (Ya.l.a.contains(key)) {
                    for (value in values) {
                        appendHeader.invoke(key, value)
                    }
                } else {
                    // Cookie values join as "a; b", other headers as "a,b".
                    val separator = if ("Cookie" == key) "; " else ","
                    appendHeader.invoke(key, Eb.n_2.c0(values, separator, null, null, null, 62))
                }
            }
            Unit
        }
        10 -> {
            val key = p1 as String
            val value = p2 as String
            // Content-Length is never forwarded.
            if (key != "Content-Length") {
                ((target as G6.f_2).c as Ba.b_2).b(key, value)
            }
            Unit
        }
        11 -> {
            val sequence = p1 as CharSequence
            val startIndex = p2 as Int
            val index = Zb.i_2.L0(sequence, target as CharArray, startIndex, false)
            if (index >= 0) {
                // A single-character match always reports length 1.
                Pair(index, 1)
            } else {
                null
            }
        }
        12 -> {
            val sequence = p1 as CharSequence
            val startIndex = p2 as Int
            val strings: Collection<*> = target as List<*>
            var found: Pair<Int, String>? = null
            // A single candidate is searched directly; several candidates are tried at each
            // position in turn.
            if (strings.size == 1) {
                val element: Any?
                if (strings is List<*>) {
                    val size = strings.size
                    if (size == 0) {
                        throw NoSuchElementException("List is empty.")
                    }
                    if (size != 1) {
                        throw IllegalArgumentException("List has more than one element.")
                    }
                    element = strings[0]
                } else {
                    val iterator = strings.iterator()
                    if (!iterator.hasNext()) {
                        throw NoSuchElementException("Collection is empty.")
                    }
                    element = iterator.next()
                    if (iterator.hasNext()) {
                        throw IllegalArgumentException("Collection has more than one element.")
                    }
                }
                val string = element as String
                val index = Zb.i_2.K0(sequence, string, startIndex, false, 4)
                if (index >= 0) {
                    found = Pair(index, string)
                }
            } else {
                // A negative startIndex is clamped to 0.
                var index = if (startIndex >= 0) startIndex else 0
                val range: Wb.e_2 = Wb.g_2(index, sequence.length, 1)
                val step = range.c
                val last = range.b
                if (sequence is String) {
                    // An empty range means no position is tried and the result is null.
                    if (step > 0 && index <= last || step < 0 && last <= index) {
                        while (true) {
                            var match: String? = null
                            // At each position the first matching candidate in list order wins,
                            // and the lowest matching index wins overall.
                            for (candidate in strings) {
                                val string = candidate as String
                                if (Zb.p_2.t0(0, index, string.length, string, sequence, false)) {
                                    match = string
                                    break
                                }
                            }
                            if (match != null) {
                                found = Pair(index, match)
                                break
                            }
                            if (index == last) {
                                break
                            }
                            index += step
                        }
                    }
                } else if (step > 0 && index <= last || step < 0 && last <= index) {
                    while (true) {
                        var match: String? = null
                        for (candidate in strings) {
                            val string = candidate as String
                            if (Zb.i_2.T0(string, 0, sequence, index, string.length, false)) {
                                match = string
                                break
                            }
                        }
                        if (match != null) {
                            found = Pair(index, match)
                            break
                        }
                        if (index == last) {
                            break
                        }
                        index += step
                    }
                }
            }
            // The result is the match index and the length of the matched string.
            found?.let { pair ->
                Pair(pair.first, pair.second.length)
            }
        }
        13 -> {
            val composer = p1 as M0.m
            p2 as Int
            b6.a_2.b(target as Y0.p_2, composer, M0.d_2.W(1))
            Unit
        }
        14 -> {
            // Counts matching context elements and rejects emissions from a foreign coroutine.
            val count = p1 as Int
            val element = p2 as Hb.h_2
            val key = element.key
            val collectElement = (target as fc.u_2).b.A(key)
            // For the Job key, walks up from the emitting job past gc.s_2 wrappers; emission is
            // accepted only when the first job reached is the collector's own job.
            if (key === bc.B_2.b) {
                val collectJob = collectElement as h0_2?
                var emissionParent: h0_2? = null
                var job = element as h0_2?
                while (job != null) {
                    if (job === collectJob || job !is gc.s_2) {
                        emissionParent = job
                        break
                    }
                    job = job.parent
                }
                if (emissionParent !== collectJob) {
                    throw IllegalStateException(
                        "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                            emissionParent + ", expected child of " + collectJob +
                            ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    )
                }
                // The Job key adds to the count only when the collector has a job.
                if (collectJob != null) count + 1 else count
            } else if (element !== collectElement) {
                // A different element under the same key yields Int.MIN_VALUE, so later +1 steps
                // keep the result negative.
                Int.MIN_VALUE
            } else {
                count + 1
            }
        }
        15 -> {
            val composer = p1 as M0.m
            val changed = p2 as Int
            if ((changed and 0xb) == 2 && (composer as M0.q_2).z()) {
                (composer as M0.q_2).N()
            } else {
                ZalvalixUtils.topBar("Feedback & suggestions", null, null, target as SupportLaunchAction, composer, 6, 6)
            }
            Unit
        }
        16 -> {
            val modifier = Y0.m.a
            val composer = p1 as M0.m
            val changed = p2 as Int
            if ((changed and 0xb) == 2 && (composer as M0.q_2).z()) {
                (composer as M0.q_2).N()
            } else if ((target as SignInState) is SignInLoadingState) {
                val composerImpl = composer as M0.q_2
                // Each branch opens its own group key and closes it with q(false); the open and
                // close calls must stay paired.
                composerImpl.T(357043038)
                val color = f1.x_2.b(0.5f, f1.x_2.f)
                b0_2.b(androidx.compose.foundation.layout.d_2.l(modifier, 24), color, 3, 0L, 0, composerImpl, 438)
                composerImpl.q(false)
            } else {
                val composerImpl = composer as M0.q_2
                composerImpl.T(357043416)
                H.g_2.a(
                    z5.a_2.v(2131231015, 6, composerImpl),
                    "Google",
                    androidx.compose.foundation.layout.d_2.l(modifier, 24),
                    null,
                    null,
                    0.0f,
                    null,
                    composerImpl, 440, 120,
                )
                composerImpl.q(false)
            }
            Unit
        }
        17 -> {
            val composer = p1 as M0.m
            val changed = p2 as Int
            if ((changed and 0xb) == 2 && (composer as M0.q_2).z()) {
                (composer as M0.q_2).N()
            } else {
                ZalvalixUtils.topBar("Support", null, null, target as SupportLaunchAction, composer, 6, 6)
            }
            Unit
        }
        18 -> {
            val composer = p1 as M0.m
            val changed = p2 as Int
            if ((changed and 0xb) == 2 && (composer as M0.q_2).z()) {
                (composer as M0.q_2).N()
            } else {
                SubcomposeScreenAction.show(
                    null,
                    false,
                    false,
                    false,
                    U0.c_2.c(2073847980, composer, SubscriptionsSheetContent(target as SubscriptionsBottomSheetFragment)),
                    composer,
                    1572864,
                )
            }
            Unit
        }
        19 -> {
            val key = p1 as String
            val values = p2 as List<String>
            (target as D_2).i.F(key, values)
            Unit
        }
        20 -> {
            val from = p1 as m0.A_2
            val to = p2 as m0.A_2
            val postExit = m0.A_2.PostExit
            // True only when both states are PostExit and the target's a.e is false.
            from == postExit && to == postExit && !(target as K_2).a.e
        }
        21 -> {
            val composer = p1 as M0.m
            p2 as Int
            (target as L_2).a(composer, M0.d_2.W(1))
            Unit
        }
        22 -> {
            val change = p1 as r1.q_2
            val offset = (p2 as e1.c_2).a
            change.a()
            (target as kotlin.jvm.internal.Ref.LongRef).element = offset
            Unit
        }
        23 -> {
            val x = p1 as Float
            val y = p2 as Float
            val node = target as q0_2
            F_2.x(node.coroutineScope, null, 0, o0_2(node, x, y, null), 3)
            // Returns true as soon as the coroutine is launched, not when its work ends.
            true
        }
        24 -> {
            val change = p1 as r1.q_2
            val offset = (p2 as e1.c_2).a
            change.a()
            (target as DragHandler).events.dispatch(CropAreaDragged(offset))
            Unit
        }
        25 -> {
            val name = p1 as String
            val values = p2 as List<String>
            (target as x0_2).F(name, values)
            Unit
        }
        26 -> {
            val prependHint = p1 as H_2
            val appendHint = p2 as H_2
            val c = target as u1
            // Each hint is checked on its own; it takes c only when F_2.f accepts it for that
            // direction.
            if (r4.F_2.f(c, prependHint.a, N_2.PREPEND)) {
                prependHint.a = c
                prependHint.b.d(c)
            }
            if (r4.F_2.f(c, appendHint.a, N_2.APPEND)) {
                appendHint.a = c
                appendHint.b.d(c)
            }
            Unit
        }
        27 -> {
            val space = p1 as Int
            val layoutDirection = p2 as S1.k_2
            (target as Y0.e_2).a(0, space, layoutDirection)
        }
        28 -> {
            val space = p1 as Int
            val layoutDirection = p2 as S1.k_2
            (target as Y0.f_2).a(0, space)
        }
        else -> {
            val size = (p1 as S1.j_2).a
            val layoutDirection = p2 as S1.k_2
            // Only the low 32 bits of the packed size are passed on.
            val offset = Xb.v_2.h(0, (target as Y0.f_2).a(0, (size and 0xffffffffL).toInt()))
            S1.h_2(offset)
        }

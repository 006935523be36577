package app.zalvalix.scripts

import A2.c0_2
import M0.X0_2
import O9.m0_2
import android.view.MotionEvent
import android.view.View
import app.scripts.list2.ScriptsAdapter
import bc.F_2
import events.LoadStateEvent
import f1.b0_2
import java.util.concurrent.CancellationException
import n0.V_2
import n0.e0_2
import n0.f0
import n0.h0_2
import n0.j0_2
import n0.k0_2
import n0.l0_2
import o4.C_2
import o4.D_2
import p0.W_2
import p0.a1_2
import p0.v0_2
import p0.y0_2
import r4.I_2
import r4.J_2
import r4.K_2
import r4.M
import r4.N_2
import s0.n0_2
import states.LoadState
import v1.S_2
import v1.T_2
import y1.E0
import y1.a0_2

// Several lambda bodies share this class; caseId selects the body to run.
class StateLambda(
    @JvmField val caseId: Int,
    @JvmField val receiver: Any?,
    @JvmField val captured: Any?
) : kotlin.jvm.internal.Lambda<Any?>(1), Qb.c_2 {
    /**
     * Each branch casts p, receiver and captured to its own types, so a caseId paired with other
     * values fails with ClassCastException.
     */
    override fun invoke(p: Any?): Any? {
        return when (caseId) {
            0 -> {
                val loadStates = p as r4.t_2
                val fragment = receiver as AbstractScriptsFragment
                val refresh = loadStates.d.a
                if (refresh is J_2) {
                    fragment.viewModel.onEvent(LoadStateEvent(LoadState.LOADING))
                } else if (refresh is K_2) {
                    // An empty-list state needs both loadStates.c.a and an adapter with no items;
                    // a finished refresh that has items, or lacks c.a, shows the list.
                    if (loadStates.c.a && (captured as ScriptsAdapter).a() < 1) {
                        fragment.viewModel.onEvent(LoadStateEvent(LoadState.NO_SCRIPTS))
                    } else {
                        fragment.viewModel.onEvent(LoadStateEvent(LoadState.SHOWING_SCRIPTS))
                    }
                } else if (refresh is I_2) {
                    // A refresh state of type I_2 is always reported as no scripts, whatever the
                    // adapter holds.
                    fragment.viewModel.onEvent(LoadStateEvent(LoadState.NO_SCRIPTS))
                }
                Db.A_2.a
            }
            1 -> {
                S_2.i(p as S_2, receiver as T_2, 0, 0, (captured as f1.p_2).a, 4)
                Db.A_2.a
            }
            2 -> {
                S_2.i(p as S_2, receiver as T_2, 0, 0, (captured as b0_2).h0, 4)
                Db.A_2.a
            }
            // Rescales p by receiver.b / captured.b: p = 10, receiver.b = 2, captured.b = 4 gives
            // 5.0. The math is floating point, so a zero captured.b yields Infinity or NaN, not an
            // exception.
            3 -> (p as Number).toFloat() * (receiver as t7.a_2).b / (captured as t7.a_2).b
            4 -> {
                val scope = p as S_2
                val placeable = receiver as T_2
                val zIndex = (captured as m0.x_2).c.h()
                val position = Xb.v_2.h(0, 0)
                S_2.a(scope, placeable)
                placeable.Q(S1.h_2.c(position, placeable.e), zIndex, null)
                Db.A_2.a
            }
            5 -> {
                val transition = p as f0
                val sizeMap = (receiver as m0.m).d
                val initial = sizeMap.e(transition.a()) as X0_2?
                if (initial != null) {
                    val initialSize = (initial.value as S1.j_2).a
                }
                val target = sizeMap.e(transition.b()) as X0_2?
                if (target != null) {
                    val targetSize = (target.value as S1.j_2).a
                }
                val spec: V_2
                // The spec depends only on whether captured.b holds a value: type 1 with an offset
                // from I(1, 1) if it does, type 7 with no payload if not.
                if ((captured as m0.l).b.value != null) {
                    val offset = android.support.v4.media.session.b_2.I(1, 1)
                    spec = n0.e_2.p(1, S1.j_2(offset))
                } else {
                    spec = n0.e_2.p(7, null)
                }
                spec
            }
            6 -> {
                val holder = receiver as n0.L_2
                val state = captured as n0.I_2
                holder.a.b(state)
                holder.b.value = true
                A0.v_2(2, holder, state)
            }
            7 -> {
                val scope = receiver as gc.e_2
                val node = captured as l0_2
                F_2.x(scope, null, 4, j0_2(node, null), 1)
                k0_2(0)
            }
            8 -> {
                val node = receiver as l0_2
                val child = captured as l0_2
                node.j.add(child)
                A0.v_2(3, node, child)
            }
            9 -> {
                val node = receiver as l0_2
                val entry = captured as e0_2
                A0.v_2(4, node, entry)
            }
            10 -> {
                val node = receiver as l0_2
                val entry = captured as h0_2
                node.i.add(entry)
                A0.v_2(5, node, entry)
            }
            11 -> {
                val drawScope = p as x1.F_2
                drawScope.a()
                h1.e_2.u(drawScope, (receiver as f1.L_2).a, captured as f1.s_2, 0f, null, 60)
                Db.A_2.a
            }
            12 -> {
                val drawScope = p as x1.F_2
                drawScope.a()
                h1.e_2.u(drawScope, receiver as f1.k_2, captured as f1.s_2, 0f, null, 60)
                Db.A_2.a
            }
            13 -> {
                (receiver as r0.n_2).b(captured as r0.k_2)
                Db.A_2.a
            }
            14 -> {
                val builder = p as D_2
                val controller = captured as o4.A_2
                val anim = builder.a
                // Both animation fields are zeroed before the hierarchy check, so they stay zero
                // on every path.
                anim.a = 0
                anim.b = 0
                val destination = receiver as o4.w_2
                if (destination is o4.y_2) {
                    val hierarchy = Yb.j_2.l0(o4.b_2.f, destination).iterator()
                    // Walks the destination's parents; the loop stops once one equals the current
                    // entry's b, leaving builder.d and e untouched.
                    do {
                        if (!hierarchy.hasNext()) {
                            // Reached only when no parent matched; the controller must have a
                            // graph, or this throws IllegalStateException.
                            val graph = controller.c
                                ?: throw IllegalStateException("You must call setGraph() before calling getGraph()")
                            val start = graph.l(graph.h0, true)
                            builder.d = (Yb.j_2.m0(Yb.j_2.l0(o4.b_2.X, start)) as o4.w_2).Y
                            builder.e = true
                            return Db.A_2.a
                        }
                        val parent = hierarchy.next() as o4.w_2
                        val current = controller.f()
                    } while (parent != current?.b)
                }
                Db.A_2.a
            }
            15 -> {
                val entry = p as o4.j_2
                val navigator = receiver as o4.M
                var next: Any? = null
                val destination = entry.b
                // Returns null when the entry has no destination or the navigator returns null.
                // Returns the same entry when the navigator keeps its destination. Otherwise it
                // returns a new entry for the navigated destination, with arguments from
                // navigated.c.
                if (destination != null) {
                    val navigated = navigator.c(destination, entry.a(), captured as C_2)
                    if (navigated != null) {
                        if (navigated == destination) {
                            next = entry
                        } else {
                            val state = navigator.b()
                            val arguments = navigated.c(entry.a())
                            val navController = state.h
                            next = jc.a_2.o(navController.a, navigated, arguments, navController.g(), navController.o)
                        }
                    }
                }
                next
            }
            16 -> {
                (receiver as p0.b_2).a.n(captured as p0.i_2)
                Db.A_2.a
            }
            17 -> {
                val change = p as r1.q_2
                val tracker = receiver as E5.b_2
                val yTracker = tracker.c as g6.f_2
                val xTracker = tracker.b as g6.f_2
                m0_2.d(tracker, change)
                val node = captured as p0.K_2
                val maxVelocity = (x1.f_2.i(node, a0_2.q) as E0).d()
                val maximumVelocity = Zb.j_2.j(maxVelocity, maxVelocity)
                // Both axes of the limit must be above zero, and NaN fails the test too; otherwise
                // D.c_2.C runs and a NullPointerException is thrown.
                if (!(S1.o_2.b(maximumVelocity) > 0f) || !(S1.o_2.c(maximumVelocity) > 0f)) {
                    D.c_2.C("maximumVelocity should be a positive value. You specified=" + S1.o_2.g(maximumVelocity))
                    throw NullPointerException()
                }
                val velocity = Zb.j_2.j(xTracker.b(S1.o_2.b(maximumVelocity)), yTracker.b(S1.o_2.c(maximumVelocity)))
                // Samples are cleared after reading, so the next call measures only input added
                // since this one.
                Eb.k_2.G(xTracker.c as Array<s1.a_2?>)
                xTracker.b = 0
                Eb.k_2.G(yTracker.c as Array<s1.a_2?>)
                yTracker.b = 0
                tracker.a = 0L
                val channel = node.X
                if (channel != null) {
                    // A NaN component on either axis is sent as 0f; nothing is sent when node.X is
                    // null.
                    val finalVelocity = Zb.j_2.j(
                        if (S1.o_2.b(velocity).isNaN()) 0f else S1.o_2.b(velocity),
                        if (!S1.o_2.c(velocity).isNaN()) S1.o_2.c(velocity) else 0f
                    )
                    channel.m(p0.w_2(finalVelocity))
                }
                Db.A_2.a
            }
            18 -> {
                val delta = p as p0.u_2
                val dragScope = receiver as H7.f_2
                val node = captured as p0.Q_2
                val amount = delta.a
                // The sign flips when node.l0 is set; vertical orientation then takes f of the
                // value, any other orientation takes e.
                val scaled = e1.c_2.j(if (node.l0) -1.0f else 1.0f, amount)
                val orientation = node.h0
                dragScope.a(if (orientation == W_2.Vertical) e1.c_2.f(scaled) else e1.c_2.e(scaled))
                Db.A_2.a
            }
            19 -> {
                val delta = p as p0.u_2
                val node = receiver as v0_2
                val logic = captured as y0_2
                val amount = delta.a
                val offset = if (logic.d == W_2.Horizontal) {
                    e1.c_2.a(1, amount)
                } else {
                    e1.c_2.a(2, amount)
                }
                val scrolling = node.a
                scrolling.g = 1
                val overscroll = scrolling.b
                // Overscroll takes the delta only when it is present and scrolling.a reports i()
                // or g(); otherwise the delta goes to y0_2.a.
                if (overscroll != null && (scrolling.a.i() || scrolling.a.g())) {
                    overscroll.c(offset, scrolling.g, scrolling.j)
                } else {
                    y0_2.a(scrolling, scrolling.h, offset, 1)
                }
                Db.A_2.a
            }
            20 -> {
                (p as Number).toLong()
                val node = receiver as a1_2
                val pending = node.e
                // Cleared before the callback, so each pending amount is handed on only once.
                node.e = 0.0f
                (captured as Qb.c_2).invoke(pending)
                Db.A_2.a
            }
            21 -> {
                val coordinates = p as v1.t_2
                val density = receiver as S1.b_2
                val sizeState = captured as M0.b0_2
                val size = density.o(android.support.v4.media.session.b_2.c0(coordinates.j()))
                sizeState.value = S1.g_2(size)
                Db.A_2.a
            }
            22 -> {
                // A null cause leaves both channels alone; any error is passed to both.
                val cause = p as Throwable?
                if (cause != null) {
                    (receiver as io.ktor.utils.io.o_2).i(cause)
                    (captured as io.ktor.utils.io.o_2).i(cause)
                }
                Db.A_2.a
            }
            23 -> {
                val cause = p as Throwable?
                if (cause != null) {
                    (receiver as io.ktor.utils.io.o_2).i(cause)
                    (captured as io.ktor.utils.io.o_2).i(cause)
                }
                Db.A_2.a
            }
            24 -> {
                val event = p as MotionEvent
                val filter = captured as r1.v_2
                // Only ACTION_DOWN (masked action 0) sets state.b: 2 when the filter returns true,
                // 3 otherwise. Other actions still go through the filter, but its result is
                // ignored.
                if (event.actionMasked == 0) {
                    val state = receiver as Ac.i_2
                    state.b = if (filter.a.invoke(event) as Boolean) 2 else 3
                } else {
                    filter.a.invoke(event)
                }
                Db.A_2.a
            }
            25 -> {
                val states = p as r4.t_2?
                val loadType = receiver as N_2
                // With null states the default M.d is used and mediator is null.
                val current: M = states?.d ?: M.d
                val mediator: M? = states?.e
                // Ordinals 0, 1 and 2 map to M.a with 6, 5 and 3; any other ordinal throws B1.f_2.
                val updated: M = when (loadType.ordinal) {
                    0 -> M.a(current, 6)
                    1 -> M.a(current, 5)
                    2 -> M.a(current, 3)
                    else -> throw B1.f_2()
                }
                Z1.c_2.j(captured as Z1.c_2, states, updated, mediator)
            }
            26 -> {
                val insets = receiver as n0_2
                val view = captured as View
                val listener = insets.t
                // s counts users of the listener, and only the first one installs it.
                // requestApplyInsets runs only when the view is already attached.
                if (insets.s == 0) {
                    A2.Q_2.u(view, listener)
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(listener)
                    c0_2.o(view, listener)
                }
                insets.s++
                A0.v_2(6, insets, view)
            }
            27 -> {
                // Items get consecutive indices from line.b and span starts that sum the earlier
                // spans. For example, spans 2, 1, 3 with line.b = 10 give items 10, 11, 12
                // starting at spans 0, 2, 3.
                val lineIndex = (p as Number).toInt()
                val line = (receiver as B.a_2).e(lineIndex)
                var itemIndex = line.b
                val spans = line.c as List<*>
                val items = ArrayList<Any?>(spans.size)
                val resolver = captured as g6.f_2
                val spanCount = spans.size
                var startSpan = 0
                for (i in 0 until spanCount) {
                    val span = (spans[i] as u0.b_2).a.toInt()
                    val item: Int = itemIndex
                    val constraints = resolver.c(startSpan, span)
                    items.add(Db.k_2(item, S1.a_2(constraints)))
                    itemIndex++
                    startSpan += span
                }
                items
            }
            28 -> {
                val cause = p as Throwable?
                val completer = receiver as X1.i_2
                if (cause != null) {
                    // Cancellation goes to c() and other errors to d(); with no cause, b() gets
                    // captured's j() result.
                    if (cause is CancellationException) {
                        completer.c()
                    } else {
                        completer.d(cause)
                    }
                } else {
                    completer.b((captured as bc.J_2).j())
                }
                Db.A_2.a
            }
            else -> {
                val state = receiver as ui.lazylist.N_2
                state.c.remove(captured)
                A0.v_2(8, state, captured)
            }
        }
    }
}

/*
 * Implements one single-argument function whose behaviour is picked by the integer kind, with the
 * captured target as the value that branch works on. Each call goes through a when on kind. Kinds
 * 0 to 28 have their own branches, and any other kind falls to the last branch, which treats the
 * argument as a Script. Most branches cast target and the argument without checks, so a caller
 * must pair each kind with values of the types that branch expects, or the call throws
 * ClassCastException. SemanticsNode builds kind 0 to fill the configuration of a replaced child.
 */
package app.ui

import H0.E_2
import I0.D0_2
import I0.T_2
import J1.W_2
import J1.x_2
import M0.C_2
import M0.D_2
import M0.Z_2
import M0.f0
import M0.s0_2
import M0.v_2
import M0.y0_2
import Q2.Q_2
import Q2.S_2
import a3.w_2
import android.content.Context
import android.os.Trace
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentContainerView
import app.camera.CameraViewModel
import app.events.SettingValueChanged
import app.script.viewmodel.ScriptEditorFragment
import app.settings.SliderSetting
import app.camera2.SwipeDirection
import app.zalvalix.storage.Script
import app.transition.SlideTransition
import bc.F_2
import com.brilenix.zalvalix.screens.camera.fragments.VideoSettingsFragment
import com.brilenix.zalvalix.screens.camera.views.scrollingtext.ScrollingTextView
import f1.X_2
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt
import ui.lazylist.H_2

/**
 * Single-argument function object shared by many callbacks; [kind] selects which one runs
 * and [target] is the value it captured.
 */
class CallbackLambda(val target: Any?, val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Fixes the kind at 13, so each invoke rounds the incoming number and passes it to intState's
     * j.
     */
    constructor(setting: SliderSetting?, intState: Z_2) : this(intState, 13)

    /**
     * Fixes the kind at 20, so each invoke inflates a view using this fragment's inflater when the
     * fragment is not null.
     */
    constructor(fragment: w_2?) : this(fragment, 20)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                // Applies the captured role's value to the configuration receiver that
                // SemanticsNode.createReplacedChild passes in.
                setRole(o as SemanticsPropertyReceiver, (target as Role).value)
                Unit
            }
            // Adds the Float returned by invoking target, then returns true whatever the add call
            // reported.
            1 -> {
                (o as MutableList<Any?>).add((target as H_2).invoke() as Float)
                true
            }
            // Prints a placeholder rather than recursing when a collection holds itself, so a list
            // containing itself renders that element as "(this Collection)".
            2 -> if (o === target) "(this Collection)" else o.toString()
            3 -> {
                // Renders one map entry as key=value, with either side replaced by "(this Map)"
                // when it is the map itself; the entry (m, 1) inside map m gives "(this Map)=1".
                val entry = o as Map.Entry<*, *>
                val builder = StringBuilder()
                val key = entry.key
                val keyPart = builder.append(if (key === target) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                keyPart.append(if (value !== target) value.toString() else "(this Map)").toString()
            }
            4 -> {
                // Adds the delta to the value read through c.h() and writes the sum back through
                // b; a current value of 10 and a delta of 2.5 write 12.5.
                val delta = (o as Number).toFloat()
                val state = (target as T_2).a
                state.b(state.c.h() + delta)
                Unit
            }
            // Reads the number in the argument's e.value and passes it to target's b as a Float.
            5 -> {
                val animationState = o as n0.k_2
                (target as D0_2).b((animationState.e.value as Number).toFloat())
                Unit
            }
            // Ignores the argument and only sets target's g0 to true.
            6 -> {
                (target as I5.f_2).g0 = true
                Unit
            }
            7 -> {
                // Rebuilds the request with its first field set to null and the other four copied,
                // and returns the value field of what target's a gives back.
                val request = o as W_2
                (target as x_2).a(W_2(null, request.b, request.c, request.d, request.e)).value
            }
            8 -> {
                // Ignores the argument and unregisters target through removeFrameCallback on
                // D_2.b.
                D_2.b.removeFrameCallback(target as C_2)
                Unit
            }
            // Runs when the effect job ends, with cause null on normal completion, and wraps the
            // cause in a cancellation carrying the fixed message.
            9 -> {
                val cause = o as Throwable?
                val cancellation = F_2.a("Recomposer effect job completed", cause)
                val recomposer = target as y0_2
                // The job, the state and the stored cancellation are read and written under one
                // lock, so concurrent callers cannot see the state half changed.
                synchronized(recomposer.b) {
                    val job = recomposer.c
                    // With a live job, moves the state to ShuttingDown, cancels the job, clears o
                    // and registers a completion callback; with no job, keeps the cancellation in
                    // d and moves straight to ShutDown.
                    if (job != null) {
                        recomposer.r.k(null, s0_2.ShuttingDown)
                        job.g(cancellation)
                        recomposer.o = null
                        job.N(A0.p_2(12, recomposer, cause))
                    } else {
                        recomposer.d = cancellation
                        recomposer.r.k(null, s0_2.ShutDown)
                    }
                }
                Unit
            }
            10 -> {
                (target as v_2).v(o)
                Unit
            }
            11 -> {
                // Returns true only when c accepts the camera list. An IllegalArgumentException
                // gives false, while a null provider.d throws NullPointerException, which is not
                // caught.
                val cameraSelector = o as D.q_2
                val provider = target as T.e_2
                var hasCamera = false
                Trace.beginSection(Hb.g_2.B("CX:hasCamera"))
                try {
                    val cameraX = provider.d!!
                    cameraSelector.c(cameraX.a.c())
                    hasCamera = true
                } catch (e: IllegalArgumentException) {
                    // the selector matched no camera
                } finally {
                    // Ending the section in finally keeps every beginSection paired, even when c
                    // throws.
                    Trace.endSection()
                }
                hasCamera
            }
            12 -> {
                // A non-null cause is passed on to owner.g wrapped in S_2 before the resource is
                // released.
                val cause = o as Throwable?
                val owner = target as Q_2
                val lazyResource = owner.i
                if (cause != null) {
                    owner.g.r(S_2(cause))
                }
                // Closes the lazy resource only if something has already created it, so completion
                // never builds one just to close it.
                if (lazyResource.isInitialized()) {
                    (lazyResource.value as S2.h_2).close()
                }
                Unit
            }
            13 -> {
                // Rounds to the nearest integer before storing it, so 2.4 stores 2 and 2.5 stores
                // 3.
                val value = (o as Number).toFloat()
                (target as f0).j((value / 1).roundToInt())
                Unit
            }
            14 -> {
                // Rounds the slider value and sends it to the fragment's CameraViewModel as a
                // SettingValueChanged event, so 29.6 sends 30.
                val value = (o as Number).toFloat()
                ((target as VideoSettingsFragment).viewModel.value as CameraViewModel)
                    .onEvent(SettingValueChanged(value.roundToInt()))
                Unit
            }
            15 -> {
                // Always registers two entries, and puts a third between them only when settings.a
                // is true and settings.d is not null.
                val config = o as Va.i_2
                config.a(cb.g_2.c, Sa.n_2.b)
                val settings = target as E_2
                if (settings.a && settings.d != null) {
                    config.a(db.i_2.e, Sa.n_2.c)
                }
                config.a(bb.g_2.b, Sa.n_2.d)
                Unit
            }
            16 -> {
                // Stores the camera object and the context on the shared instance T.e_2.g and
                // returns it. Kind 11 dereferences d on its provider with !!, which is the field
                // set here.
                val cameraX = o as D.t_2
                val provider = T.e_2.g
                provider.d = cameraX
                val context = H.g_2.m(target as Context)
                provider.e = context
                provider
            }
            // Ignores the argument and returns target's j field.
            17 -> (target as D.t_2).j
            18 -> {
                // Adds every element of the list into target's collection b and returns that same
                // collection, not a copy.
                val views = o as ArrayList<*>
                val collection = (target as Ua.c_2).b
                collection.addAll(views)
                collection
            }
            19 -> {
                // Defers to the check in c when there is one; with no check, every value counts as
                // accepted.
                val canBeSaved = (target as V0.h_2).c
                if (canBeSaved != null) canBeSaved.a(o) else true
            }
            20 -> {
                // Picks the fragment's cached inflater G0 first. If that is null, it creates one
                // with C(null) and caches it, and it falls back to LayoutInflater.from(context)
                // when there is no fragment or nothing was created.
                val context = o as Context
                val fragment = target as w_2?
                val inflater: LayoutInflater
                if (fragment != null) {
                    var fragmentInflater = fragment.G0
                    if (fragmentInflater == null) {
                        fragmentInflater = fragment.C(null)
                        fragment.G0 = fragmentInflater
                    }
                    inflater = fragmentInflater ?: LayoutInflater.from(context)
                } else {
                    inflater = LayoutInflater.from(context)
                }
                val binding = u7.d_2.a.invoke(inflater, FrameLayout(context), false) as O4.a_2
                val root: View = binding.root
                // Keeps the binding on the root view as a keyed tag, so code holding only the view
                // can fetch the binding later.
                root.setTag(2131361913, binding)
                root
            }
            21 -> {
                // Looks up the fragment in this container by view id, and does nothing if the
                // manager or fragment is null or if N() returns true.
                val view = o as FragmentContainerView
                val fragmentManager = target as a3.S_2?
                var fragment: w_2? = null
                if (fragmentManager != null) {
                    fragment = fragmentManager.B(view.id)
                }
                // The fragment can only be non-null when fragmentManager is, so the !! here cannot
                // throw.
                if (fragment != null && !fragmentManager!!.N()) {
                    val transaction = a3.a_2(fragmentManager)
                    transaction.g(fragment)
                    // Refuses to go on once the transaction's g flag is set, and throws
                    // IllegalStateException.
                    if (transaction.g) {
                        throw IllegalStateException("This transaction is already being added to the back stack")
                    }
                    transaction.h = false
                    transaction.r.y(transaction, false)
                }
                Unit
            }
            // Passes the argument to target's X.
            22 -> {
                (target as x1.D_2).X(o as S1.b_2)
                Unit
            }
            23 -> {
                // Gives half the size as an offset, negated for a left SlideTransition.
                // Multiplication comes before integer division, so a size of 1081 gives -540 for a
                // left slide and 540 otherwise.
                val size = (o as Number).toInt()
                (if (target is SlideTransition && target.direction == SwipeDirection.LEFT) -1 else 1) * size / 2
            }
            24 -> {
                // Finds the configure function stored under the plugin's key, where a missing key
                // throws at !!, then builds the instance and installs it on the scope before
                // recording it in the attributes under the same key.
                val scope = o as Va.f_2
                val attributes = scope.Z.a(bb.w_2.a, Va.h_2.a) as pb.j_2
                val configs = scope.g0.b
                val plugin = target as bb.v_2
                val configure = configs.get(plugin.key)!!
                val instance = plugin.a(configure as Function1<*, *>)
                plugin.b(instance, scope)
                attributes.f(plugin.key, instance)
                Unit
            }
            // Ignores the argument and closes target.
            25 -> {
                (target as Za.h_2).close()
                Unit
            }
            26 -> {
                val observer = target as W0.v_2
                // Under the observer's lock, requires a current scope map h and scope b. The first
                // time through, it creates the recorded-values container and registers it with
                // that scope, then records the argument with the map's token.
                synchronized(observer.f) {
                    val scopeMap = observer.h!!
                    val scope = scopeMap.b!!
                    val token = scopeMap.d
                    var recordedValues = scopeMap.c
                    if (recordedValues == null) {
                        recordedValues = k0.v_2()
                        scopeMap.c = recordedValues
                        scopeMap.f.i(scope, recordedValues)
                    }
                    scopeMap.c(o, token, scope, recordedValues)
                }
                Unit
            }
            27 -> {
                // Moves the press overlay's foreground hotspot to the touch point and marks the
                // overlay pressed, then posts a follow-up 250 ms later and finally calls onTap if
                // it is set.
                val event = o as MotionEvent
                val textView = target as ScrollingTextView
                ScrollingTextView.getBinding(textView).pressOverlay.foreground.setHotspot(event.x, event.y)
                ScrollingTextView.getBinding(textView).pressOverlay.isPressed = true
                ScrollingTextView.getBinding(textView).pressOverlay.postOnAnimationDelayed(X.b_2(textView, 2), 250L)
                textView.onTap?.invoke()
                Unit
            }
            28 -> {
                // Treats NaN as not set and applies only the fields that are set. In the pair d
                // and e, a missing side becomes 0.5f, so d NaN with e 0.2 passes (0.5, 0.2).
                val layer = o as X_2
                val transform = target as d2.k_2
                if (!transform.d.isNaN() || !transform.e.isNaN()) {
                    layer.z(
                        f1.T_2.j(
                            if (transform.d.isNaN()) 0.5f else transform.d,
                            if (!transform.e.isNaN()) transform.e else 0.5f
                        )
                    )
                }
                if (!transform.f.isNaN()) {
                    layer.g(transform.f)
                }
                if (!transform.g.isNaN()) {
                    layer.i(transform.g)
                }
                if (!transform.h.isNaN()) {
                    layer.j(transform.h)
                }
                if (!transform.i.isNaN()) {
                    layer.A(transform.i)
                }
                if (!transform.j.isNaN()) {
                    layer.B(transform.j)
                }
                if (!transform.k.isNaN()) {
                    layer.p(transform.k)
                }
                // As with d and e, l and m are applied together once either is set, and a missing
                // side becomes 1.0f.
                if (!transform.l.isNaN() || !transform.m.isNaN()) {
                    layer.k(if (transform.l.isNaN()) 1.0f else transform.l)
                    layer.l(if (!transform.m.isNaN()) transform.m else 1.0f)
                }
                if (!transform.n.isNaN()) {
                    layer.a(transform.n)
                }
                Unit
            }
            else -> {
                // Reached by every kind outside 0 to 28. It records the script as current before
                // showScript runs.
                val script = o as Script
                val editor = target as ScriptEditorFragment
                editor.currentScript = script
                V1.l.u(arrayOfNulls<Any>(0))
                editor.showScript(script)
                Unit
            }
        }
    }
}

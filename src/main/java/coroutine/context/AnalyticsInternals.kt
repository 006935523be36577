// Decompiled library internals (androidx.core key dispatch, Compose, kotlinx.serialization, CameraX...) that stood in Analytics.kt, moved out so that it compiles; not built (excluded-sources.txt).
package coroutine.context

// ---- first commit lines 5-10 ----
import android.app.ActionBar
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.hardware.camera2.CameraCharacteristics
// ---- first commit lines 16-19 ----
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
// ---- first commit lines 22-26 ----
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
// ---- first commit lines 28-28 ----
import io.ktor.utils.io.s_2
// ---- first commit lines 31-31 ----
import java.io.Serializable
// ---- first commit lines 33-34 ----
import java.lang.ref.WeakReference
import java.lang.reflect.Field
// ---- first commit lines 39-55 ----
import o0.d0_2
import o0.t0_2

/** Callback for a result or an error. */
abstract class ResultCallback : G2.j_2 {
    abstract fun onError(error: Throwable)

    abstract fun onResult(result: na.t_2)
}

/** Adds a shadow in the default shadow colour; clipping defaults to a positive elevation. */
fun Modifier.withShadow(
    elevation: Dp,
    shape: Shape,
    clip: Boolean = elevation > 0.dp
): Modifier =
    if (elevation > 0.dp || clip) then(ShadowGraphicsLayerElement(elevation, shape, clip, DefaultShadowColor, DefaultShadowColor)) else this
// ---- first commit lines 62-62 ----
fun Modifier.withTapHandler(state: t0_2): Modifier = Y0.q_2.a(this, androidx.compose.foundation.e_2(state, true))
// ---- first commit lines 64-64 ----
fun Modifier.withTapHandlerNoConsume(state: t0_2): Modifier = Y0.q_2.a(this, androidx.compose.foundation.e_2(state, false))
// ---- first commit lines 66-72 ----
fun Wa.c_2.createHost(content: s_2): eb.a_2 =
    eb.a_2(a).apply {
        b = Wa.g_2(this, this@createHost.c(), 1)
        c = eb.b_2(this, content, this@createHost.d())
    }

/** Maps a zero-based index to its code in 1..6; unknown indices give 1. */
// ---- first commit lines 81-91 ----
fun newSlot(value: Int): z0.f_2 = z0.f_2(value)

val Context.fontMetrics: S1.d_2
    get() {
        val scale = resources.configuration.fontScale
        return S1.d_2(
            resources.displayMetrics.density,
            scale,
            T1.b_2.a(scale) ?: S1.l(scale)
        )
    }
// ---- first commit lines 96-96 ----
    val textColor = f1.x_2.m
// ---- first commit lines 103-103 ----
    D0.q0_2.b(s ?: "-:--", D.c_2.d(modifier, 1f), textColor, com.bumptech.glide.c_2.W(13))
// ---- first commit lines 105-119 ----

fun pc.d_2.requireJsonEncoder() {
    if (this !is rc.t_2) {
        throw IllegalStateException(
            "This serializer can be used only with Json format." +
                    "Expected Encoder to be JsonEncoder, got ${this::class}"
        )
    }
}

fun pc.c_2.requireJsonDecoder(): rc.l = this as? rc.l
    ?: throw IllegalStateException(
        "This serializer can be used only with Json format." +
                "Expected Decoder to be JsonDecoder, got ${this::class}"
    )
// ---- first commit lines 123-123 ----
 * String values of [firebaseParams] are sent to Firebase.
// ---- first commit lines 127-128 ----
    firebaseParams: Map<String, Any?>? = null,
    extraParams: Map<String, Any?>? = null,
// ---- first commit lines 131-133 ----
    Sb.a_2.h(Ka.b_2.m0, eventName, null, firebaseParams, extraParams, null, 50)
    if (firebaseParams == null) {
        B9.a_2.a().logEvent(eventName, null)
// ---- first commit lines 136-136 ----
    val analytics: FirebaseAnalytics = B9.a_2.a()
// ---- first commit lines 139-139 ----
    for ((key, value) in firebaseParams) {
// ---- first commit lines 191-192 ----
    Sb.a_2.h(
        Ka.b_2.m0,
// ---- first commit lines 194-198 ----
        null,
        null,
        mapOf("latest_referrer_data" to referrerData),
        mapOf("referrer_data" to referrerData),
        38
// ---- first commit lines 202-205 ----
fun C6.a_2.logPermissionStatus() {
    val status = a
    Sb.a_2.h(
        Ka.b_2.m0,
// ---- first commit lines 207-211 ----
        null,
        null,
        mapOf("notification_permission" to status),
        null,
        54
// ---- first commit lines 214-214 ----
    B9.a_2.a().setUserProperty("notification_permission", status)
// ---- first commit lines 244-255 ----
var menuKeyInitialized = false

@JvmField
var cachedOnMenuKeyEventMethod: Method? = null

@JvmField
var dialogKeyListenerInitialized = false

@JvmField
var dialogKeyListenerField: Field? = null

@JvmField
// ---- first commit lines 263-462 ----

private fun ActionBar.onMenuKeyEventCompat(event: KeyEvent): Boolean {
    if (!menuKeyInitialized) {
        try {
            cachedOnMenuKeyEventMethod = javaClass.getMethod(
                "onMenuKeyEvent",
                KeyEvent::class.java
            )
        } catch (e: NoSuchMethodException) {
        }
        // Set even when the lookup failed, so later calls return false without retrying.
        menuKeyInitialized = true
    }
    return try {
        val onMenuKeyEvent = cachedOnMenuKeyEventMethod
        // A null result counts as not handled.
        if (onMenuKeyEvent != null) onMenuKeyEvent.invoke(this, event) as Boolean? ?: false
        else false
    } catch (e: IllegalAccessException) {
        false
    } catch (e: InvocationTargetException) {
        false
    }
}

/**
 * Below API 28, remembers [event] on [view] and reports whether a view has already
 * claimed its key code.
 */
fun preDispatchUnhandledKeyEvent(view: View, event: KeyEvent): Boolean {
    // The view tag holds per-view state: the last event seen and, per key code, a weak reference
    // to the view that claimed it.
    if (Build.VERSION.SDK_INT < 28) {
        var receivers = view.getTag(2131362413) as A2.b0_2?
        if (receivers == null) {
            receivers = A2.b0_2()
            receivers.a = null
            receivers.b = null
            receivers.c = null
            view.setTag(2131362413, receivers)
        }
        val lastDispatched = receivers.c
        // The same event object arriving again is not processed twice; weak references let the
        // event and views be collected.
        if (lastDispatched == null || lastDispatched.get() !== event) {
            receivers.c = WeakReference(event)
            if (receivers.b == null) {
                receivers.b = SparseArray()
            }
            val active = receivers.b
            var target: WeakReference<*>? = null
            // A key-up ends the claim on its key code.
            if (event.action == KeyEvent.ACTION_UP) {
                val idx = active.indexOfKey(event.keyCode)
                if (idx >= 0) {
                    target = active.valueAt(idx) as WeakReference<*>
                    active.removeAt(idx)
                }
            }
            if (target == null) {
                target = active.get(event.keyCode) as WeakReference<*>?
            }
            if (target != null) {
                val targetView = target.get() as View?
                if (targetView != null && targetView.isAttachedToWindow) {
                    val listeners = targetView.getTag(2131362414) as ArrayList<*>?
                    if (listeners != null) {
                        val last = listeners.size - 1
                        if (last >= 0) {
                            listeners[last]!!
                            // Any registered listener ends in a ClassCastException.
                            throw ClassCastException()
                        }
                    }
                }
                // A claimed key code is reported as handled even when its view is gone or
                // detached.
                return true
            }
        }
    }
    return false
}

/**
 * Dispatches [event] for [callback]: through the activity or dialog window below API 28,
 * otherwise through [keyHandler].
 */
fun dispatchKeyEventForCallback(
    keyHandler: A2.n_2?, v: View?, callback: Window.Callback?, event: KeyEvent
): Boolean {
    if (keyHandler == null) {
        return false
    }
    // API 28 and later dispatch through [keyHandler] directly.
    return if (Build.VERSION.SDK_INT >= 28) {
        keyHandler.superDispatchKeyEvent(event)
    } else when (callback) {
        is Activity -> {
            // Order: user interaction, menu key to the action bar, the window, the unhandled-key
            // check, then the activity itself as KeyEvent.Callback.
            callback.onUserInteraction()
            val window = callback.window
            if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                val actionBar = callback.actionBar
                if (event.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null && actionBar.onMenuKeyEventCompat(event)) {
                    return true
                }
            }
            if (!window.superDispatchKeyEvent(event)
                && !A2.c0_2.b(window.decorView, event)
            ) {
                event.dispatch(callback, window.decorView?.keyDispatcherState, callback)
            } else true
        }
        is Dialog -> {
            // mOnKeyListener is a private Dialog field; it is looked up once, and left null if
            // absent.
            if (!dialogKeyListenerInitialized) {
                try {
                    dialogKeyListenerField = Dialog::class.java
                        .getDeclaredField("mOnKeyListener")
                    dialogKeyListenerField!!.isAccessible = true
                } catch (_: NoSuchFieldException) {
                }
                dialogKeyListenerInitialized = true
            }
            val onKeyListener = dialogKeyListenerField?.let {
                try {
                    it[callback] as DialogInterface.OnKeyListener?
                } catch (_: IllegalAccessException) {
                    null
                }
            }
            // The dialog's own key listener gets the first chance; true from it ends dispatch.
            if (onKeyListener != null && onKeyListener.onKey(callback, event.keyCode, event)) {
                return true
            }
            val window: Window = callback.window!!
            if (!window.superDispatchKeyEvent(event)
                && !A2.c0_2.b(window.decorView, event)
            ) {
                event.dispatch(callback, window.decorView?.keyDispatcherState, callback)
            } else true
        }
        else ->
            (v != null && A2.c0_2.b(v, event)
                    || keyHandler.superDispatchKeyEvent(event))
    }
}

/** Binary search for the entry whose [F1.m.b, F1.m.c) range holds [x]; -(insertion point + 1) if none. */
fun searchByStart(x: Int, frameContents: List<F1.m>): Int {
    // Ranges must be sorted and non-overlapping, start inclusive and end exclusive. Example:
    // ranges [0,5) and [5,9) with x = 5 give 1; x = 9 gives -3.
    var i = 0
    var j = frameContents.size - 1
    while (i <= j) {
        // ushr keeps the midpoint correct even if i + j overflows Int.
        val k = (i + j).ushr(1)
        val m: F1.m = frameContents.get(k)
        val cmp = when {
            m.b > x -> 1
            m.c <= x -> -1
            else -> 0
        }
        if (cmp < 0) {
            i = k + 1
        } else if (cmp > 0) {
            j = k - 1
        } else {
            return k
        }
    }
    return -(i + 1)
}

/** Binary search for the entry whose [F1.m.d, F1.m.e) range holds [x]; -(insertion point + 1) if none. */
fun searchByEnd(x: Int, frameContents: List<F1.m>): Int {
    // Same search as [searchByStart], over the [d, e) ranges.
    var i = 0
    var j = frameContents.size - 1
    while (i <= j) {
        val k = (i + j).ushr(1)
        val m: F1.m = frameContents.get(k)
        val cmp = when {
            m.d > x -> 1
            m.e <= x -> -1
            else -> 0
        }
        if (cmp < 0) {
            i = k + 1
        } else if (cmp > 0) {
            j = k - 1
        } else {
            return k
        }
    }
    return -(i + 1)
}
// ---- first commit lines 479-479 ----
        return K4.a_2.a()
// ---- first commit lines 499-501 ----
        K4.a_2.b(
            value, key.truncateTo127()
        )
// ---- first commit lines 520-550 ----
}

@Throws(D.J_2::class)
fun isBackwardCompatible(cameraId: String, cameraManager: x.q_2): Boolean {
    // Robolectric cameras always count as supported.
    if ("robolectric" == Build.FINGERPRINT) {
        return true
    }

    // Camera access errors are rethrown wrapped in D.J_2.
    val availableCapabilities = try {
        cameraManager.b(cameraId).a(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES) as IntArray?
    } catch (e: x.a_2) {
        throw D.J_2(D.r_2(e))
    }

    // No capability list counts as not backward compatible.
    if (availableCapabilities != null) {
        for (availableCapability in availableCapabilities) {
            if (availableCapability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE) {
                return true
            }
        }
    }
    return false
}

fun asSerializableWrapper(obj: p9.l): p9.l = when (obj) {
    is p9.n_2, is p9.m -> obj
    is Serializable -> p9.m(obj)
    else -> p9.n_2().also { n_ -> n_.a = obj }
// ---- first commit lines 621-625 ----
@Composable
fun rememberTarget(): t0_2 {
    return E5.e_2.H(arrayOf<Any?>(), t0_2.i, d0_2(0, 2)) as t0_2
}


@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.context

import android.app.ActionBar
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.hardware.camera2.CameraCharacteristics
import android.opengl.Matrix
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.firebase.analytics.FirebaseAnalytics
import io.ktor.utils.io.s_2
import java.io.IOException
import java.io.Reader
import java.io.Serializable
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Locale
import kotlin.math.roundToLong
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

/**
 * Keys longer than 127 characters keep only their first 127; shorter ones are returned unchanged.
 */
fun String.truncateTo127() = if (length <= 127) this else substring(0, 127)

fun Modifier.withTapHandler(state: t0_2): Modifier = Y0.q_2.a(this, androidx.compose.foundation.e_2(state, true))

fun Modifier.withTapHandlerNoConsume(state: t0_2): Modifier = Y0.q_2.a(this, androidx.compose.foundation.e_2(state, false))

fun Wa.c_2.createHost(content: s_2): eb.a_2 =
    eb.a_2(a).apply {
        b = Wa.g_2(this, this@createHost.c(), 1)
        c = eb.b_2(this, content, this@createHost.d())
    }

/** Maps a zero-based index to its code in 1..6; unknown indices give 1. */
fun codeForIndex(index: Int): Int {
    // Example: index 0 gives 1 and index 5 gives 6; negative or larger indices fall through to 1.
    for (code in intArrayOf(1, 2, 3, 4, 5, 6)) {
        if (code - 1 == index) return code
    }
    return 1
}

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

/** Shows [time] (milliseconds) as minutes and seconds. */
@Composable
fun TimeLabel(modifier: Modifier, time: Long?, color: Long) {
    val textColor = f1.x_2.m
    // Rounded to whole seconds first: 89,600 ms gives 90 s, shown as "1:30".
    val seconds = (time!! / 1000f).roundToLong()
    // Locale.US keeps the seconds as two ASCII digits whatever the device locale.
    val s: String? = (seconds / 60).toString() + ":" + String.format(
        Locale.US, "%02d", seconds % 60
    )
    D0.q0_2.b(s ?: "-:--", D.c_2.d(modifier, 1f), textColor, com.bumptech.glide.c_2.W(13))
}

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

/**
 * Logs [eventName] through the event logger and to Firebase Analytics; Bundle, Double and
 * String values of [firebaseParams] are sent to Firebase.
 */
fun logEvent(
    eventName: String,
    firebaseParams: Map<String, Any?>? = null,
    extraParams: Map<String, Any?>? = null,
) {
    // Every event reaches the event logger with both maps before anything goes to Firebase.
    Sb.a_2.h(Ka.b_2.m0, eventName, null, firebaseParams, extraParams, null, 50)
    if (firebaseParams == null) {
        B9.a_2.a().logEvent(eventName, null)
        return
    }
    val analytics: FirebaseAnalytics = B9.a_2.a()
    val bundle = Bundle()
    // Values of any other type, including null, Int and Long, are left out of the bundle.
    for ((key, value) in firebaseParams) {
        if (value is Bundle) {
            bundle.putBundle(key, value)
        }
        if (value is Double) {
            bundle.putDouble(key, value)
        }
        if (value is Double) {
            bundle.putDouble(key, value)
        }
        if (value is String) {
            bundle.putString(key, value)
        }
    }
    analytics.logEvent(eventName, bundle)
}

/** Logs the install referrer details, including its utm_source and utm_medium. */
fun logReferrer(
    referrerString: String?,
    installVersion: String?,
    appInstallTime: Long?,
    referrerClickTime: Long?,
    instantExperienceLaunched: Boolean?,
    installBeginTimestampServerSeconds: Long?,
    referrerClickTimestampServerSeconds: Long?
) {
    // Example: "utm_source=a&utm_medium=b&x" gives source "a" and medium "b"; a pair with no '='
    // or more than one '=' is dropped, and a repeated key keeps its last value.
    val params = referrerString?.run {
        split("&")
            .mapNotNull {
                it.split("=").takeIf { parts -> parts.size == 2 }?.let { parts ->
                    parts[0] to parts[1]
                }
            }
            .toMap()
    }
    // A missing referrer or parameter is logged as "UNSET" rather than null.
    val source = params?.get("utm_source") ?: "UNSET"
    val medium = params?.get("utm_medium") ?: "UNSET"
    val referrerData = mapOf(
        "installReferrerFullString" to referrerString,
        "installVersion" to installVersion,
        "appInstallTime" to appInstallTime,
        "referrerClickTime" to referrerClickTime,
        "instantExperienceLaunched" to instantExperienceLaunched,
        "installBeginTimestampServerSeconds" to installBeginTimestampServerSeconds,
        "referrerClickTimestampServerSeconds" to referrerClickTimestampServerSeconds,
        "install_utm_source" to source,
        "install_utm_medium" to medium
    )
    Sb.a_2.h(
        Ka.b_2.m0,
        "referrer_identified",
        null,
        null,
        mapOf("latest_referrer_data" to referrerData),
        mapOf("referrer_data" to referrerData),
        38
    )
}

fun C6.a_2.logPermissionStatus() {
    val status = a
    Sb.a_2.h(
        Ka.b_2.m0,
        "notification_permission_status_set",
        null,
        null,
        mapOf("notification_permission" to status),
        null,
        54
    )
    // The status is also stored as a Firebase user property under the same name.
    B9.a_2.a().setUserProperty("notification_permission", status)
}

/** True when [current] equals [other] or is [other] wrapped in one outer pair of parentheses. */
fun matchesParenthesized(current: String, other: String?): Boolean {
    if (current == other) return true
    if (current.isEmpty()) return false
    var depth = 0
    for ((index, char) in current.withIndex()) {
        // The first character must open the outer pair.
        if (index == 0 && char != '(') return false
        if (char == '(') {
            depth++
        } else if (char == ')') {
            // The outer pair may close only at the last character: "(a)(b)" fails here, "((a))"
            // passes.
            depth--
            if (depth == 0 && index != current.length - 1) return false
        }
    }
    if (depth != 0) return false
    // Strips exactly one pair and trims, so "( x )" matches "x" and "((a))" matches "(a)".
    return current.substring(1, current.length - 1).trim() == other
}

/**
 * Each reflection lookup below runs once; the flags record that it was tried even when nothing was
 * found, so a missing member is not searched for again.
 */
@JvmField
var menuKeyInitialized = false

@JvmField
var cachedOnMenuKeyEventMethod: Method? = null

@JvmField
var dialogKeyListenerInitialized = false

@JvmField
var dialogKeyListenerField: Field? = null

@JvmField
var traceTag = 0L

@JvmField
var isTagEnabledMethod: Method? = null

@JvmField
var traceCounterMethod: Method? = null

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

fun logReflectionFailure(methodName: String?, e: Exception) {
    if (e is InvocationTargetException) {
        // A failure thrown inside the called method is rethrown, unwrapped when it is a
        // RuntimeException; only failures of the reflection itself are logged.
        throw when (val cause: Throwable? = e.cause) {
            is RuntimeException -> cause
            else -> RuntimeException(cause)
        }
    }
    Log.v("Trace", "Unable to call $methodName via reflection", e)
}

fun isAppTraceEnabled(): Boolean {
    // API 29 and later use the public call; older versions look up Trace members by reflection.
    if (Build.VERSION.SDK_INT >= 29) {
        return K4.a_2.a()
    }
    try {
        // A failed lookup leaves the method null, so it is tried again on the next call.
        if (isTagEnabledMethod == null) {
            traceTag = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
            isTagEnabledMethod = Trace::class.java.getMethod(
                "isTagEnabled", Long::class.javaPrimitiveType
            )
        }
        return isTagEnabledMethod!!.invoke(null, traceTag) as Boolean
    } catch (e: Exception) {
        logReflectionFailure("isTagEnabled", e)
    }
    // Reached only after a logged reflection failure, which counts as tracing disabled.
    return false
}

fun traceCounter(value: Int, key: String) {
    if (Build.VERSION.SDK_INT >= 29) {
        K4.a_2.b(
            value, key.truncateTo127()
        )
        return
    }

    val truncatedKey = key.truncateTo127()

    try {
        if (traceCounterMethod == null) {
            traceCounterMethod = Trace::class.java.getMethod(
                "traceCounter",
                Long::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType
            )
        }
        traceCounterMethod!!.invoke(null, traceTag, truncatedKey, value)
    } catch (e: Exception) {
        logReflectionFailure("traceCounter", e)
    }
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
}

/** Rotates a texture coordinate matrix by [degrees] around the texture's centre. */
fun FloatArray.rotateTexture(degrees: Float) {
    // Move the origin to the texture's centre.
    Matrix.translateM(
        /*matrix=*/ this,
        /* mOffset= */ 0,
        /*x=*/ 0.5f,
        /*y=*/ 0.5f,
        /*z=*/ 0f
    )
    // Rotate around the new origin.
    Matrix.rotateM(
        /* rm= */ this,
        /* rmOffset= */ 0,
        /*a=*/ degrees,
        /*x=*/ 0f,
        /*y=*/ 0f,
        /*z=*/ 1f
    )
    // Move the origin back.
    Matrix.translateM(
        /* m= */ this,
        /* mOffset= */ 0,
        /* x= */
        -0.5f,
        /* y= */
        -0.5f,
        /* z= */
        0f
    )
}

/** Flips a texture coordinate matrix vertically. */
fun FloatArray.flipTexture() {
    // Translate, mirror, translate back flips around y = 0.5: texture y 0 maps to 1 and 1 maps to
    // 0.
    Matrix.translateM(
        /* m= */ this,
        /* mOffset= */ 0,
        /* x= */
        0f,
        /* y= */
        0.5f,
        /* z= */
        0f
    )
    Matrix.scaleM(
        /* sm= */ this,
        /* smOffset= */ 0,
        /* x= */
        1f,
        /* y= */
        -1f,
        /* z= */
        1f
    )
    Matrix.translateM(
        /* m= */ this,
        /* mOffset= */ 0,
        /* x= */
        -0f,
        /* y= */
        -0.5f,
        /* z= */
        0f
    )
}

@Composable
fun rememberTarget(): t0_2 {
    return E5.e_2.H(arrayOf<Any?>(), t0_2.i, d0_2(0, 2)) as t0_2
}

@Throws(IOException::class)
fun Reader.readAll(): String {
    val result = StringWriter()
    val buffer = CharArray(DEFAULT_BUFFER_SIZE)
    // Reads until read returns -1; an empty reader gives an empty string.
    var count = this.read(buffer)
    while (count >= 0) {
        result.write(buffer, 0, count)
        count = this.read(buffer)
    }
    return result.toString()
}

/*
 * Groups unrelated helpers: reporting of events, referrers and permissions to PostHog and Firebase
 * Analytics, a Compose label for millisecond durations, a parenthesis matcher, system trace
 * queries and counters, texture matrix transforms and a reader drain. The trace helpers call
 * android.os.Trace directly on API 29 and above. On older releases they look up its members by
 * reflection and cache them in the top-level fields below. Those fields are shared: traceCounter
 * passes traceTag, but only isAppTraceEnabled fills it. On older releases the tag sent by
 * traceCounter therefore stays 0 until isAppTraceEnabled has run once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.context

import android.opengl.Matrix
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.util.Log
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import app.vector.PermissionKind
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.posthog.PostHog
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Locale
import kotlin.math.roundToLong

/**
 * Keeps at most the first 127 chars, so a 200-char key becomes its first 127; used on trace
 * counter names.
 */
fun String.truncateTo127() = if (length <= 127) this else substring(0, 127)



/**
 * Maps index 0..5 to 1..6, so index 3 gives 4; any other index, including a negative one, falls
 * through to 1.
 */
fun codeForIndex(index: Int): Int {
    for (code in intArrayOf(1, 2, 3, 4, 5, 6)) {
        if (code - 1 == index) return code
    }
    return 1
}


/** Shows [time] (milliseconds) as minutes and seconds. */
@Composable
fun TimeLabel(modifier: Modifier, time: Long?, color: Long) {
    // [color] is used as Compose's packed Color bits (as in Color.value), not as a 32-bit ARGB
    // int.
    val textColor = Color(color.toULong())
    // Rounds to the nearest whole second: 125400 ms gives 125.4 and then 125, shown below as 2:05,
    // while 999 ms rounds up to 1 s.
    val seconds = time?.let { (it / 1000f).roundToLong() }
    val s: String? = seconds?.let {
        (it / 60).toString() + ":" + String.format(Locale.US, "%02d", it % 60)
    }
    // A null [time] shows the placeholder instead of a duration.
    Text(s ?: "-:--", modifier, textColor, 13.sp)
}

/**
 * Logs [eventName] through the event logger and to Firebase Analytics; Bundle, Double and
 * String values of [eventParams] are sent to Firebase.
 */
fun logEvent(
    eventName: String,
    eventParams: Map<String, Any?>? = null,
    userProperties: Map<String, Any?>? = null,
) {
    // PostHog gets every parameter except those with null values; Firebase below gets only the
    // value types the loop handles.
    PostHog.capture(eventName, properties = eventParams.nonNull(), userProperties = userProperties.nonNull())
    if (eventParams == null) {
        // With no parameters, Firebase logs the bare event name.
        Firebase.analytics.logEvent(eventName, null)
        return
    }
    val analytics: FirebaseAnalytics = Firebase.analytics
    val bundle = Bundle()
    // Values of other types, such as Int, Long or Boolean, are not copied into the Bundle.
    for ((key, value) in eventParams) {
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

/** PostHog takes no null values: those entries are left out. */
private fun Map<String, Any?>?.nonNull(): Map<String, Any>? =
    this?.filterValues { it != null }?.mapValues { it.value!! }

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
    // Splits a query-like string such as utm_source=a&utm_medium=b into a map. Pieces without
    // exactly one '=' (like flag or a=b=c) are dropped, values are not URL-decoded, and for a
    // repeated key the last one wins.
    val params = referrerString?.run {
        split("&")
            .mapNotNull {
                it.split("=").takeIf { parts -> parts.size == 2 }?.let { parts ->
                    parts[0] to parts[1]
                }
            }
            .toMap()
    }
    // Absent parameters, or a null referrer string, are recorded as UNSET.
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
    // The same data goes to two user properties: latest_referrer_data is replaced on every call,
    // while the set-once referrer_data keeps the value from the first call.
    PostHog.capture(
        "referrer_identified",
        userProperties = mapOf("latest_referrer_data" to referrerData),
        userPropertiesSetOnce = mapOf("referrer_data" to referrerData),
    )
}

/**
 * Records the same status value under the same property name in PostHog and as a Firebase user
 * property.
 */
fun PermissionKind.logPermissionStatus() {
    PostHog.capture(
        "notification_permission_status_set",
        userProperties = mapOf("notification_permission" to status),
    )
    Firebase.analytics.setUserProperty("notification_permission", status)
}

/** True when [current] equals [other] or is [other] wrapped in one outer pair of parentheses. */
fun matchesParenthesized(current: String, other: String?): Boolean {
    // Covers equal strings, including the case where both are empty.
    if (current == other) return true
    // An empty, unequal string is rejected here, which also keeps the substring call below from
    // running on an empty string.
    if (current.isEmpty()) return false
    var depth = 0
    // Scans once while tracking nesting depth; the first char must open and the matching close
    // must be the final char, so (a)(b) fails at its first ')'.
    for ((index, char) in current.withIndex()) {
        if (index == 0 && char != '(') return false
        if (char == '(') {
            depth++
        } else if (char == ')') {
            depth--
            if (depth == 0 && index != current.length - 1) return false
        }
    }
    // Unbalanced input such as (a fails here.
    if (depth != 0) return false
    // Strips exactly one outer pair and trims: ( x ) matches x, and ((a)) matches (a) but not a.
    return current.substring(1, current.length - 1).trim() == other
}

/**
 * Holds Trace.TRACE_TAG_APP once it is read by reflection; stays 0 until isAppTraceEnabled loads
 * it.
 */
@JvmField
var traceTag = 0L

/**
 * Reflective handle cached by isAppTraceEnabled on first use below API 29.
 */
@JvmField
var isTagEnabledMethod: Method? = null

/**
 * Reflective handle cached by traceCounter on first use below API 29.
 */
@JvmField
var traceCounterMethod: Method? = null

fun logReflectionFailure(methodName: String?, e: Exception) {
    // A failure thrown inside the invoked method is rethrown, unwrapped when it is a
    // RuntimeException; lookup or access failures are only logged and the caller carries on.
    if (e is InvocationTargetException) {
        throw when (val cause: Throwable? = e.cause) {
            is RuntimeException -> cause
            else -> RuntimeException(cause)
        }
    }
    Log.v("Trace", "Unable to call $methodName via reflection", e)
}

fun isAppTraceEnabled(): Boolean {
    if (Build.VERSION.SDK_INT >= 29) {
        return Trace.isEnabled()
    }
    try {
        if (isTagEnabledMethod == null) {
            // traceTag is set before the method handle, so both are ready once the null check
            // passes; if getMethod throws, the lookup repeats on the next call.
            traceTag = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
            isTagEnabledMethod = Trace::class.java.getMethod(
                "isTagEnabled", Long::class.javaPrimitiveType
            )
        }
        return isTagEnabledMethod!!.invoke(null, traceTag) as Boolean
    } catch (e: Exception) {
        // This may throw; any other failure falls through to return false.
        logReflectionFailure("isTagEnabled", e)
    }
    return false
}

fun traceCounter(value: Int, key: String) {
    if (Build.VERSION.SDK_INT >= 29) {
        // Counter names are cut to 127 chars on both paths.
        Trace.setCounter(key.truncateTo127(), value.toLong())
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
        // Passes traceTag as set by isAppTraceEnabled, or 0 if that has not run.
        traceCounterMethod!!.invoke(null, traceTag, truncatedKey, value)
    } catch (e: Exception) {
        logReflectionFailure("traceCounter", e)
    }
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
    // translateM and scaleM multiply on the right, so a coordinate meets these steps in reverse
    // order: y moves down by 0.5, is negated, then moves up by 0.5. This gives y' = 1 - y (0
    // becomes 1, 0.25 becomes 0.75), and x is untouched.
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

@Throws(IOException::class)
fun Reader.readAll(): String {
    // Copies in chunks of up to DEFAULT_BUFFER_SIZE chars until read returns -1. The reader is not
    // closed here, and an empty reader gives an empty string.
    val result = StringWriter()
    val buffer = CharArray(DEFAULT_BUFFER_SIZE)
    var count = this.read(buffer)
    while (count >= 0) {
        result.write(buffer, 0, count)
        count = this.read(buffer)
    }
    return result.toString()
}

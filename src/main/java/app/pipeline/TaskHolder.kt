/*
 * Wraps one target object and implements many callback interfaces, choosing each callback's
 * behaviour from the kind number given at construction. Secondary constructors either build the
 * target from a kind, a context, a view or view-model store inputs, then delegate to the primary
 * constructor. Each override casts target to the type its branch expects, so a holder only serves
 * the callbacks that match how it was built; a mismatched pair fails with ClassCastException.
 * Branches cover copying a stream to a file, parsing settings JSON, resolving audio settings,
 * applying window insets, handling a billing activity result, encoder buffer callbacks and
 * reflective instance creation.
 */
package app.pipeline

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.zzc
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds one target object; every callback picks its behaviour by [kind].
 */
class TaskHolder(
    val target: Any,
    val kind: Int
) : R7.b_2<Any?>, J.c_2<Any?>, h.b_2<Any?>, z2.e_2, com.google.android.gms.common.internal.e_2,
    com.google.gson.internal.k_2<Any?>, A6.a_2<Any?>, j6.s_2<Any?, Any?>, j6.a_2<Any?>, d6.b_2<Any?>,
    j6.E_2<Any?>, A2.y_2 {

    constructor(context: Context) : this(G8.G1_2(context, 1), 21)

    /**
     * Kinds 2, 19, 23, 26 and 27 each get their own target object; any other kind gets
     * AtomicInteger(0), which is what LockedCounter.getCount casts for its TaskHolder(0).
     */
    constructor(kind: Int) : this(
        when (kind) {
            2 -> AtomicBoolean(false)
            // The !! makes kind 19 throw NullPointerException if the lookup returns null.
            19 -> Uc.c_2.b(Va.f_2::class.java)!!
            23 -> j6.B_2(7)
            26 -> qb.a_2()
            27 -> Z8.b_2(18)
            else -> AtomicInteger(0)
        },
        kind
    )

    constructor(store: androidx.lifecycle.i0_2, factory: androidx.lifecycle.e0_2?, defaultCreationExtras: f3.c_2) :
        this(Z1.c_2(store, factory, defaultCreationExtras), 13)

    constructor(view: TextView) : this(X2.f_2(view), 8)

    /**
     * Kinds other than 22, 23 and 25 need a Z8.b_2 target, which the kind-27 constructor supplies;
     * kind 25 passes this holder rather than its target.
     */
    override fun S(factory: j6.x_2): j6.r_2<Any?, Any?> = when (kind) {
        22 -> j6.b_2(0, target as AssetManager, this)
        23 -> j6.c_2(target as j6.B_2, 1)
        25 -> j6.F_2(this)
        else -> k6.a_2(target as Z8.b_2)
    }

    /**
     * Ignores kind; the target must be a ContentResolver.
     */
    override fun a(uri: Uri): com.bumptech.glide.load.data.e_2<Any?> =
        com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 1)

    /**
     * Only settings_version 3 selects G8.C_2(28); any other version, such as 2, logs an error and
     * falls back to G8.D_2(27). getInt throws JSONException when the key is missing or not
     * numeric.
     */
    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): T9.b_2 {
        val version = json.getInt("settings_version")
        val transform: T9.c_2
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version +
                    ". Using default settings values.",
                null
            )
            transform = G8.D_2(27)
        } else {
            transform = G8.C_2(28)
        }
        // Works only when the target is a G8.C_2.
        return transform.e(target as G8.C_2, json)
    }

    /**
     * When a(definition) returns a node, walks from its i() through each node's j() until it
     * reaches that node again, so the chain must lead back to it.
     */
    fun unlinkNode(definition: jb.a_2) {
        val qc = target as qb.a_2
        val result = qc.a(definition)
        val removed = result as bc.t0_2?
        if (removed != null) {
            var node = removed.i() as gc.k_2
            while (node != removed) {
                val next = node.j() as gc.k_2
                node = next
            }
        }
    }

    /**
     * Builds the result from the holder's c and d fields, cast to the types f6.j_2 takes.
     */
    override fun g(): Any? {
        val holder = target as Ac.i_2
        return f6.j_2(holder.c as m8.j_2, holder.d as A4.e_2)
    }

    override fun get(): Any? {
        when (kind) {
            1 -> {
                val context = (target as A1.a_2).a as Context
                return Q7.d_2(context, V1.l(7), V2.c_2(6))
            }
            7 -> {
                // A null package name throws with this message rather than returning null.
                val context = (target as Ab.a_2<*>).get() as Context
                return context.packageName
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
            else -> {
                // Any kind other than 1 and 7 resolves audio settings from the spec held in
                // target.
                val spec = target as U.a_2
                val audioSource = t5.f_2.B(spec)
                val audioFormat = t5.f_2.C(spec)
                var channelCount = spec.e
                // A channel count of -1 means unset, so spec.e = -1 gives 1; any other value, such
                // as 2, is used as is.
                if (channelCount == -1) {
                    O9.m0_2.o("DefAudioResolver", "Using fallback AUDIO channel count: 1")
                    channelCount = 1
                } else {
                    O9.m0_2.o("DefAudioResolver", "Using supplied AUDIO channel count: " + channelCount)
                }
                val range = spec.d
                val sampleRate: Int
                // A range equal to U.a_2.g takes the fallback rate of 44100; otherwise the rate is
                // computed from the range, channel count, format and the range's upper bound.
                if (U.a_2.g == range) {
                    O9.m0_2.o("DefAudioResolver", "Using fallback AUDIO sample rate: 44100Hz")
                    sampleRate = 44100
                } else {
                    sampleRate = t5.f_2.E(range, channelCount, audioFormat, range.upper as Int)
                    O9.m0_2.o(
                        "DefAudioResolver",
                        "Using AUDIO sample rate resolved from AudioSpec: " + sampleRate + "Hz"
                    )
                }
                // All four fields are first set to -1 and then overwritten with the resolved
                // source, format, channel count and rate before h() builds the result.
                val builder = na.t_2(26, false)
                val unset: Int? = -1
                builder.b = unset
                builder.c = unset
                builder.d = unset
                builder.e = unset
                builder.b = audioSource
                builder.e = audioFormat
                builder.d = channelCount
                builder.c = sampleRate
                return builder.h()
            }
        }
    }

    /**
     * Only insets that differ from the stored m0 are stored, have d() > 0 recorded in n0 and
     * trigger a layout request; equal insets return unchanged with no relayout.
     */
    override fun j(view: View, insets: A2.L0_2): A2.L0_2 {
        val impl = insets.a
        val layout = target as CoordinatorLayout
        if (!Objects.equals(layout.m0, insets)) {
            layout.m0 = insets
            val hasTopInset = insets.d() > 0
            layout.n0 = hasTopInset
            // Drawing is skipped only when d() is not above zero and there is no background.
            layout.setWillNotDraw(!hasTopInset && layout.background == null)
            if (!impl.n()) {
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    if (child.fitsSystemWindows && (child.layoutParams as l2.d_2).a != null && impl.n()) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }
        return insets
    }

    /**
     * Ignores target and kind, building the fetcher from the given manager and path.
     */
    override fun k(manager: AssetManager, path: String): com.bumptech.glide.load.data.e_2<Any?> =
        com.bumptech.glide.load.data.k_2(manager, path, 0)

    /**
     * Copies the stream to the file through a 65536-byte array from pool.f, returning true only
     * when every read was written and the first close succeeded; an IOException is logged at debug
     * level and gives false.
     */
    override fun m(data: Any?, file: File, options: d6.h_2): Boolean {
        val stream = data as InputStream
        var output: OutputStream? = null
        var finished = false
        val pool = target as g6.f_2
        val buffer = pool.f(ByteArray::class.java, 65536) as ByteArray
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                // read returns -1 at end of stream, which ends the copy.
                if (read == -1) break
                output.write(buffer, 0, read)
            }
            output.close()
            finished = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (output != null) {
                // Closes the file again so it is released after a failure; closing an already
                // closed stream does nothing, and any IOException here is dropped so the outcome
                // set above stands.
                try { output.close() } catch (e: IOException) { }
            }
            // The array goes back through pool.k whether or not the copy succeeded.
            pool.k(buffer)
        }
        return finished
    }

    /**
     * Sends the response code and the result's extras to the receiver if one is set, logs when
     * resultCode is not -1 (RESULT_OK) or the response code is not 0, then always finishes the
     * activity.
     */
    override fun onActivityResult(result: Any?) {
        val activity = target as ProxyBillingActivityV2
        val activityResult = result as h.a_2
        val data = activityResult.b
        val responseCode = zzc.zzh(data, "ProxyBillingActivityV2").a
        val receiver = activity.e
        if (receiver != null) {
            // A null data intent sends null extras.
            receiver.send(responseCode, data?.extras)
        }
        val resultCode = activityResult.a
        if (resultCode != -1 || responseCode != 0) {
            zzc.zzn(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: " + resultCode +
                    " and billing's responseCode: " + responseCode
            )
        }
        activity.finish()
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            4 -> {
                // Kind 4 only casts the result, throwing ClassCastException if it is not a b0.l.
                result as b0.l
            }
            else -> {
                val buffer = result as app.bridge.A_2
                val encoder = target as b0.z_2
                // checkNotNull throws IllegalStateException when encoder.q is null.
                checkNotNull(encoder.q)
                val timestamp = V2.c_2.i()
                // The submitted-or-canceled flag is checked before each write, so a buffer
                // canceled in between fails with IllegalStateException instead of being changed
                // further.
                if (buffer.f.get()) {
                    throw IllegalStateException("The buffer is submitted or canceled.")
                }
                O9.m0_2.f(timestamp >= 0L)
                buffer.g = timestamp
                if (buffer.f.get()) {
                    throw IllegalStateException("The buffer is submitted or canceled.")
                }
                buffer.h = true
                buffer.b()
                // Passes this holder, wrapped in Z8.b_2, along with buffer.d and encoder.h to
                // J.j_2.a.
                J.j_2.a(J.j_2.f(buffer.d), Z8.b_2(this), encoder.h)
            }
        }
    }

    /**
     * Kind 4 logs the failure and calls t() on the target; other kinds hand the error to the
     * encoder's b with code 0.
     */
    override fun q(error: Throwable) {
        when (kind) {
            4 -> {
                O9.m0_2.S("VideoEncoderSession", "VideoEncoder configuration failed.", error)
                (target as O.f_2).t()
            }
            else -> (target as b0.z_2).b(0, "Unable to acquire InputBuffer.", error)
        }
    }

    override fun s(): Any? {
        when (kind) {
            // Kind 16 wraps any failure in a RuntimeException that names the type and the usual
            // ways to make it constructible.
            16 -> {
                val type = target as Class<*>
                try {
                    return com.google.gson.internal.p_2.a.a(type)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " + type +
                            ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e
                    )
                }
            }
            17 -> {
                val type = target as Type
                // Kind 17 needs a parameterized type whose first argument is a Class, so
                // EnumMap<Color, V> gives Color; a raw EnumMap or a wildcard or type-variable key
                // throws.
                if (type !is ParameterizedType) {
                    throw com.google.gson.n_2("Invalid EnumMap type: " + type.toString())
                }
                val keyType = type.actualTypeArguments[0]
                if (keyType !is Class<*>) {
                    throw com.google.gson.n_2("Invalid EnumMap type: " + type.toString())
                }
                // The key type is erased at runtime, so any enum type serves for this unchecked cast.
                @Suppress("UNCHECKED_CAST")
                return EnumMap<Thread.State, Any?>(keyType as Class<Thread.State>)
            }
            else -> {
                // Other kinds call the target's no-argument constructor.
                val constructor = target as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + xa.c_2.b(constructor) + "' with no args", e
                    )
                } catch (e: InvocationTargetException) {
                    // Unwraps InvocationTargetException so the constructor's own exception becomes
                    // the cause.
                    throw RuntimeException(
                        "Failed to invoke constructor '" + xa.c_2.b(constructor) + "' with no args", e.cause
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }
        }
    }
}

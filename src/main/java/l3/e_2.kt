/*
 * Implements seven interfaces over field a, and every method that reads a first casts it to the
 * type it expects. A method therefore works only on an instance holding that type, and on any
 * other it throws ClassCastException. The constructors build audio attributes, wrap a camera
 * session or device in one way below SDK 28 and another from 28 on, or create a map or a k0.l by
 * kind, while the Any constructor takes a ready value.
 */
package l3

import O9.m0_2
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.DynamicRangeProfiles
import android.media.AudioAttributes
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.profileinstaller.ProfileInstallReceiver
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import r4.s1_2
import r4.u1
import r4.w0_2
import w.e0_2

/**
 * Wraps a single object whose type depends on the constructor that built it.
 */
open class e_2 : n0.s_2, n.x_2, o.Y_2, n.j_2, q0.b_2<Float>, e0_2, x4.c_2 {

    @JvmField
    val a: Any

    constructor(o1: Any) {
        a = o1
    }

    companion object {
        /**
         * From SDK 33 on, reads the camera's dynamic range profiles and wraps y.d_2 of them. On an
         * older device, or when the key has no value, it returns the shared y.e_2.a instead. For
         * example, SDK 31 always gets y.e_2.a.
         */
        @JvmStatic
        fun p(characteristics: x.j_2): e_2 {
            val sdk = Build.VERSION.SDK_INT
            var compat: e_2? = null
            if (sdk >= 33) {
                val capabilities = characteristics.a(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (capabilities != null) {
                    m0_2.k(
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        sdk >= 33,
                    )
                    compat = e_2(y.d_2(capabilities))
                }
            }
            return compat ?: y.e_2.a
        }
    }

    override fun a(
        menu: n.l,
        z: Boolean,
    ) {
        // Only an n.E_2 menu gets the c(false) call on menu.v0.k(). Every menu is then forwarded
        // to a's callback e when one is set.
        if (menu is n.E_2) {
            menu.v0.k().c(false)
        }

        val callback = (a as o.i_2).e
        callback?.a(menu, z)
    }

    override fun b(code: Int) {}

    override fun c(
        result: TotalCaptureResult,
    ) {}

    override fun d(
        menu: n.l,
    ): Boolean {
        val adapter = a as o.i_2
        // Returns false at once for the adapter's own menu c, so that menu never reaches the
        // callback.
        if (menu === adapter.c) {
            return false
        }
        (menu as n.E_2).w0
        val callback = adapter.e
        if (callback != null) {
            return callback.d(menu)
        }
        return false
    }

    override fun e(code: Int) {}

    override suspend fun f(
        target: p0.a0_2,
        value: Float,
        velocity: Float,
        onUpdate: (Float) -> Unit,
    ): q0.a_2 =
        q0.l.a(target, value, n0.e_2.b(0.0f, velocity, 28), a as n0.y_2, onUpdate) as q0.a_2

    override fun g(): Float {
        // Reads the maximum digital zoom. A missing value gives 1 and anything below 1 is raised
        // to 1, so 0.5 becomes 1 while 8.0 stays 8.0.
        val max = (a as x.j_2).a(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float? ?: return 1f
        return if (max < 1f) 1f else max
    }

    override fun get(index: Int): n0.E_2 = a as n0.E_2

    override fun h(
        menu: n.l,
        item: MenuItem,
    ): Boolean {
        a as Toolbar
        return false
    }

    override fun i() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun j(resultCode: Int, diagnostics: Any?) {
        val line = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 log at error level with diagnostics as the throwable, and all other
        // codes log at debug level. A code with no name, such as 9, logs an empty message.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", line)
        } else {
            Log.e("ProfileInstaller", line, diagnostics as Throwable?)
        }
        (a as ProfileInstallReceiver).setResultCode(resultCode)
    }

    override fun k(): Float = 1f

    override fun l(kind: C.e_2) = Unit

    override fun m(menu: n.l) {
        val compat = a as Toolbar
        // Returns early when s0 exists and its h() is true, so no listener is notified.
        val attach = compat.a.s0
        if (attach != null && attach.h()) {
            return
        }

        for (listener in compat.F0.b as CopyOnWriteArrayList<A2.t_2>) {
            (listener as a3.H_2).a.s()
        }
    }

    override fun n() = Unit

    fun o(left: u1) {
        val holder = (a as w0_2).e
        (holder.b as l2.g_2)
            .v(left as? s1_2, A0.u_2(left, 26))
    }

    /**
     * Looks up descriptor in the outer map, then item in the inner map, and a miss at either level
     * gives null. The kind 10 constructor builds this map.
     */
    fun q(descriptor: oc.g_2, item: sc.s_2): Any? =
        ((a as ConcurrentHashMap<*, *>)[descriptor] as Map<*, *>?)?.get(item)

    fun r(payload: ra.E_2) {
        val transport = (a as fa.b_2).get() as M7.f_2
        (transport as P7.o_2).a(
            "FIREBASE_APPQUALITY_SESSION",
            M7.c_2("json"),
            b0.w_2(this, 13),
        ).o(
            M7.a_2(payload, M7.d_2.DEFAULT, null),
            A2.h_2(22),
        )
    }

    fun s(error: Exception) {
        // Logs first, then posts to the handler only when one is set. With no handler the error is
        // only logged.
        o3.a_2.p("MediaCodecAudioRenderer", "Audio sink error", error)
        val handlerRef = (a as u3.I_2).B1
        handlerRef.a?.post(u3.l(handlerRef, error, 4))
    }

    /**
     * Builds a new k0.l sized to the selection list and keyed by each selection's a. Each entry's
     * last three derived values come from what a's b returns for that key, or from the selection
     * itself when b returns null.
     */
    fun t(
        event: k4.B_2,
        positionCalculator: y1.s_2,
    ): s6.o_2 {
        val repository = a as k0.l
        val selection = event.b as List<*>
        val merged = k0.l(selection.size)
        for (index in selection.indices) {
            val trackSelection = selection[index] as r1.s_2
            val cachedSegments = repository.b(trackSelection.a) as r1.r_2?
            val duration: Long
            val width: Long
            val warmingUp: Boolean
            if (cachedSegments == null) {
                duration = trackSelection.b
                width = trackSelection.d
                warmingUp = false
            } else {
                duration = cachedSegments.a
                warmingUp = cachedSegments.c
                width = positionCalculator.B(cachedSegments.b)
            }
            merged.f(
                trackSelection.a,
                r1.q_2(
                    trackSelection.a,
                    trackSelection.b,
                    trackSelection.d,
                    trackSelection.e,
                    trackSelection.f,
                    duration,
                    width,
                    warmingUp,
                    trackSelection.g,
                    trackSelection.i,
                    trackSelection.j,
                    trackSelection.k,
                ),
            )
            // For example, the first call for a key has nothing cached, so it takes duration from
            // its own b, width from its own d, and warmingUp false. If e is true, it then stores
            // r1.r_2 built from its b, c and true, which later calls read instead. If e is false,
            // it calls g with the key.
            if (trackSelection.e) {
                repository.f(
                    trackSelection.a,
                    r1.r_2(
                        trackSelection.b,
                        trackSelection.c,
                        true,
                    ),
                )
            } else {
                repository.g(trackSelection.a)
            }
        }
        return s6.o_2(merged, event)
    }

    /**
     * c_2.a runs only from SDK 29 and d_2.a only from SDK 32, so older devices get just the base
     * content type, flags and usage.
     */
    constructor(attributes: f_2) {
        val builder = AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1)
        val sdk = o3.w_2.a
        if (sdk >= 29) {
            c_2.a(builder, 1)
        }
        if (sdk >= 32) {
            d_2.a(builder, 0)
        }
        a = builder.build()
    }

    constructor(session: CameraCaptureSession, handler: Handler) {
        // From SDK 28 on, the session is wrapped without the handler. Below 28, the handler is
        // wrapped by x.h_2 and passed along.
        if (Build.VERSION.SDK_INT >= 28) {
            a = x.g_2(session, null)
        } else {
            a = w.A_2(session, x.h_2(handler))
        }
    }

    constructor(device: CameraDevice, handler: Handler) {
        if (Build.VERSION.SDK_INT >= 28) {
            a = x.m(Objects.requireNonNull(device), null)
        } else {
            a = x.l(device, x.n_2(handler))
        }
    }

    constructor(kind: Int) {
        // Kind 10 gives the ConcurrentHashMap that q reads. Any other kind gives k0.l(null), the
        // type that t casts a to.
        when (kind) {
            10 -> a = ConcurrentHashMap<Any, Any>(16)
            else -> a = k0.l(null)
        }
    }
}

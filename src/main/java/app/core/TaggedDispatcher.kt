/*
 * One class adapts a single target object to many callback interfaces, so a caller can pass an
 * instance wherever any of them is expected. Each entry point casts target to the type it needs
 * and forwards to it. Several entry points also switch on kind. An instance therefore has to be
 * built with the target type and kind that the invoked method assumes, or the cast throws
 * ClassCastException. The work covers media timing, a gzip JSON upload over HTTP, SQLite
 * event-table upkeep, window insets, permission results, future completers and listener removal.
 * No state is kept between calls beyond the two constructor values.
 */
package app.core

import A2.L0_2
import A2.y_2
import A7.InsetsSnapshot
import B3.o_2
import B4.B_2
import B6.PermissionResultHandler
import D.M
import D3.A_2
import E7.EdgeToEdgeDialogFragment
import E7.PermissionDeniedHandler
import F.C_2
import F.c0_2
import F.d0_2
import F.k0_2
import F.z0_2
import F3.t_2
import G8.N0_2
import O9.m0_2
import U.H_2
import Y1.q_2
import Y3.p_2
import Y6.InsetsConsumer
import a3.e0_2
import android.content.ClipData
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.util.Log
import android.view.Display
import android.view.View
import com.brilenix.zalvalix.MainActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.jvm.internal.n_2
import app.camera.compat.U_2
import o3.w_2
import q9.I_2
import q9.a0_2
import q9.r_2

/**
 * target is read only through casts, and kind chooses the branch in d, h, j and m; for a kind that
 * no branch names, those methods fall through to their default path.
 */
class TaggedDispatcher(
    val target: Any?,
    val kind: Int,
) : X1.j_2,
    o_2,
    y_2,
    c0_2,
    F3.f_2,
    fa.a_2,
    Continuation<Any?, Any?>,
    h.b_2,
    J.a_2,
    X7.b_2,
    p9.f_2,
    w2.e_2 {
    /**
     * Stores the callback as target with kind 28, which none of the when branches name, so d, j
     * and m take their else branch and h takes its non-3 path.
     */
    constructor(callback: Qb.e_2) : this(callback as n_2, 28)

    /**
     * source is not read; builder becomes target, and kind 18 selects the stream-update branch of
     * m.
     */
    constructor(source: U.M, builder: z0_2) : this(builder, 18)

    /**
     * Scales timeUs by caster.e per second before dividing, which keeps integer precision, then
     * passes the result to w_2.h with bounds 0 and j - 1. For example, 500000 µs with e = 48000
     * gives 24000.
     */
    override fun a(timeUs: Long): Long {
        val caster = target as t_2
        return w_2.h(timeUs * caster.e / 1_000_000L, 0L, caster.j - 1L)
    }

    /**
     * Performs no conversion, and throws ClassCastException when value is not a p_2.
     */
    override fun apply_2(value: Any?): Any? {
        return value as p_2
    }

    /**
     * The debug line is written only when the tag is loggable at level 3; the provider's value is
     * then stored through caster.b.set.
     */
    override fun b(provider: fa.b_2) {
        val caster = target as J9.a_2
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        caster.b.set(provider.get() as J9.a_2?)
    }

    @Throws(IOException::class)
    fun sendRequest(httpRequest: A4.e_2): C_2 {
        val caster = target as N7.b_2
        val url = httpRequest.b as URL
        val requestTag = x9.b_2.u("CctTransportBackend")
        if (Log.isLoggable(requestTag, 4)) {
            Log.i(requestTag, String.format("Making request to: %s", url))
        }
        val openConnection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 s, while the read timeout comes from caster.g.
        openConnection.setConnectTimeout(30000)
        openConnection.setReadTimeout(caster.g)
        openConnection.setDoOutput(true)
        // Redirects are not followed, so a 301, 302 or 307 comes back to the caller with its
        // Location instead.
        openConnection.setInstanceFollowRedirects(false)
        openConnection.setRequestMethod("POST")
        openConnection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        openConnection.setRequestProperty("Content-Encoding", "gzip")
        openConnection.setRequestProperty("Content-Type", "application/json")
        openConnection.setRequestProperty("Accept-Encoding", "gzip")
        // The key header is sent only when httpRequest.d is non-null.
        val apiKey = httpRequest.d as String?
        if (apiKey != null) {
            openConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // The gzip trailer is written only when the gzip stream is closed, so the body is
            // complete only after both use blocks end; the writer's flush must come before that
            // close.
            openConnection.getOutputStream().use { output ->
                GZIPOutputStream(output).use { gzipStream ->
                    val encoder = caster.a
                    val request = httpRequest.c as O7.i_2
                    val writer = BufferedWriter(OutputStreamWriter(gzipStream))
                    val config = encoder.a as aa.d_2
                    val jsonWriter = aa.e_2(writer, config.a, config.b, config.c, config.d)
                    jsonWriter.h(request)
                    jsonWriter.j()
                    jsonWriter.b.flush()
                }
            }
        } catch (ex: ConnectException) {
            x9.b_2.q(ex, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return C_2(500, null, 0L)
        } catch (ex: UnknownHostException) {
            x9.b_2.q(ex, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return C_2(500, null, 0L)
        } catch (ex: Y9.b_2) {
            x9.b_2.q(ex, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return C_2(400, null, 0L)
        } catch (ex: IOException) {
            x9.b_2.q(ex, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return C_2(400, null, 0L)
        }
        val responseCode = openConnection.getResponseCode()
        val statusTag = x9.b_2.u("CctTransportBackend")
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        x9.b_2.p(openConnection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
        x9.b_2.p(openConnection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s")
        // Redirect codes return the Location header. Any other non-200 code, such as 404, gives
        // C_2(404, null, 0) without reading a body. Only 200 parses the response.
        return if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                C_2(responseCode, null, 0L)
            } else {
                openConnection.getInputStream().use { input ->
                    (
                        if ("gzip" == openConnection.getHeaderField("Content-Encoding")) {
                            GZIPInputStream(input)
                        } else {
                            input
                        }
                    ).use { stream ->
                        val nextRequestMillis: Long = O7.m.a(BufferedReader(InputStreamReader(stream))).a
                        C_2(responseCode, null, nextRequestMillis)
                    }
                }
            }
        } else {
            C_2(responseCode, URL(openConnection.getHeaderField("Location")), 0L)
        }
    }

    /**
     * Kinds 19, 20 and 21 each run inside one transaction, and setTransactionSuccessful comes only
     * after the work. If anything throws first, endTransaction in finally rolls the changes back.
     */
    override fun d(): Any? {
        return when (this.kind) {
            19 -> {
                val store = target as W7.h_2
                S7.a_2.e
                // The builder's fields are reset before it is handed, with droppedCounts, to
                // A7.c_2, which receives the query rows.
                val builder = na.t_2(18, false)
                builder.c = null
                builder.d = ArrayList<Any?>()
                builder.e = null
                builder.b = ""
                val droppedCounts = HashMap<Any?, Any?>()
                val database: SQLiteDatabase = store.c()
                database.beginTransaction()
                try {
                    // The rows of log_source, reason and events_dropped_count are fed through
                    // W7.h_2.o with that handler, and the result is returned as S7.a_2.
                    val metrics = W7.h_2.o(
                        database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                        A7.c_2(store, droppedCounts, builder, 6),
                    ) as S7.a_2
                    database.setTransactionSuccessful()
                    metrics
                } finally {
                    database.endTransaction()
                }
            }

            20 -> {
                val store = target as W7.h_2
                // The cutoff is store.b.e() minus store.d.d. For example, 1,000,000 minus 600,000
                // gives 400,000, so rows with timestamp_ms below 400,000 are affected.
                val cutoff: Long = store.b.e() - store.d.d
                val database: SQLiteDatabase = store.c()
                database.beginTransaction()
                try {
                    val args = arrayOf<String>(cutoff.toString())
                    // The rows are counted per transport_name and recorded through store.i as
                    // MESSAGE_TOO_OLD before the delete. The delete uses the same args, so both
                    // steps see the same cutoff.
                    val cursor: Cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args)
                    try {
                        while (cursor.moveToNext()) {
                            store.i(cursor.getInt(0), S7.c_2.MESSAGE_TOO_OLD, cursor.getString(1))
                        }
                    } finally {
                        cursor.close()
                    }
                    // The branch returns the number of deleted rows.
                    val delete: Int = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    delete
                } finally {
                    database.endTransaction()
                }
            }

            21 -> {
                val store = (target as V7.i_2).i as W7.h_2
                val database: SQLiteDatabase = store.c()
                database.beginTransaction()
                try {
                    // Clearing the dropped-event table and stamping last_metrics_upload_ms with
                    // store.b.e() commit together or not at all.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.e()).execute()
                    database.setTransactionSuccessful()
                    null
                } finally {
                    database.endTransaction()
                }
            }

            else -> {
                val uploader = target as V7.j_2
                val store = uploader.b as W7.h_2
                // Events come from store.g with S3.g_2(3), and each is passed to uploader.c.a with
                // 1 and false; the branch returns null.
                val events = store.g(S3.g_2(3)) as Iterable<P7.i_2>
                for (event in events) {
                    uploader.c.a(event, 1, false)
                }
                null
            }
        }
    }

    fun removeListener() {
        val listener = target as Qb.e_2
        // The list is rebuilt under the lock on W0.m.b, and W0.m.g is then replaced rather than
        // changed in place, so a reference to the old list keeps its contents. For example,
        // removing a from [a, b, a] gives [b, a].
        synchronized(W0.m.b) {
            val listeners = W0.m.g as Iterable<Any?>
            val remaining = ArrayList<Any?>(Eb.p_2.F(listeners, 10))
            // Only the first matching entry is dropped.
            var removed = false
            for (item in listeners) {
                if (!removed && item == listener) {
                    removed = true
                } else {
                    remaining.add(item)
                }
            }
            W0.m.g = remaining
        }
    }

    /**
     * Builds one B3.h_2 per track, trackGroup.a in all, starting from capacity 4. formatSupports
     * is indexed by track, so it needs at least trackGroup.a entries. The filled prefix, count
     * long, goes to I_2.l.
     */
    override fun f(rendererIndex: Int, trackGroup: U_2, formatSupports: IntArray): a0_2 {
        val selector = target as B3.k_2
        I_2.b
        r_2.b(4, "initialCapacity")
        var elements: Array<Any?> = arrayOfNulls<Any>(4)
        var index = 0
        var count = 0
        while (index < trackGroup.a) {
            val trackInfo = B3.h_2(rendererIndex, trackGroup, index, selector, formatSupports[index])
            // When the next slot would pass the end, the array is copied to the size that q9.C_2.e
            // returns for the current size and count + 1.
            if (elements.size < count + 1) {
                elements = Arrays.copyOf(elements, q9.C_2.e(elements.size, count + 1))
            } else if (false) {
                elements = elements.clone()
            }
            elements[count] = trackInfo
            index++
            count++
        }
        return I_2.l(count, elements)
    }

    fun commitInputContent(inputContentInfo: b_2, flags: Int, bundle: Bundle?): Boolean {
        var bundleToSave: Bundle? = bundle
        val view = target as o.t_2
        // The permission step and the extra parcel are used only on API 25 or later with flag bit
        // 1 set; otherwise bundle passes through unchanged.
        val handleUnsupportedInputContent = Build.VERSION.SDK_INT < 25 || (flags and 1) == 0
        if (!handleUnsupportedInputContent) {
            try {
                (inputContentInfo.b as F2.g_2).e()
            } catch (e: Exception) {
                // If e() throws, the commit stops and false is returned before any content is
                // sent.
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val parcelable = (inputContentInfo.b as F2.g_2).l() as Parcelable?
            if (bundleToSave == null) {
                bundleToSave = Bundle()
            } else {
                // The caller's bundle is copied, so the putParcelable below does not change it.
                bundleToSave = Bundle(bundleToSave)
            }
            bundleToSave.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val g2 = inputContentInfo.b as F2.g_2
        val clipData = ClipData(g2.description, ClipData.Item(g2.c()))
        val builder: A2.d_2
        // API 31 and later use the k8.i_2 builder; older versions fill A2.e_2 directly. Both get
        // the same clip and the value 2.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = k8.i_2(clipData, 2)
        } else {
            val eVar = A2.e_2()
            eVar.b = clipData
            eVar.c = 2
            builder = eVar
        }
        builder.o(g2.f())
        builder.setExtras(bundleToSave)
        // The result is true only when A2.c0_2.i returns null.
        return A2.c0_2.i(view, builder.build()) == null
    }

    override fun h(reader: d0_2) {
        // Kind 3 increments caster.c while holding caster.a, then calls caster.j outside the lock.
        if (this.kind == 3) {
            val caster = target as M
            synchronized(caster.a) {
                caster.c++
            }
            caster.j(reader)
            return
        }
        try {
            // Other kinds close any object that reader.c() yields. An IllegalStateException from
            // c() or close is swallowed, so h never throws it.
            val closeable: AutoCloseable? = reader.c()
            if (closeable != null) {
                I.f_2.q()
                m0_2.R("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: $closeable")
                closeable.close()
            }
        } catch (e: IllegalStateException) {
        }
    }

    fun updateRefreshRate(display: Display?) {
        val caster = target as A_2
        if (display != null) {
            // The frame period in ns is 1e9 divided by the refresh rate, and l is 80% of it. For
            // example, 60 Hz gives k = 16,666,666 and l = 13,333,332.
            val periodNs = (1e9 / display.getRefreshRate()).toLong()
            caster.k = periodNs
            caster.l = (periodNs * 80L) / 100L
            return
        }
        o3.a_2.x("VideoFrameReleaseHelper", "Unable to query display refresh rate")
        // With no display, both fields get the same fixed constant instead of a period.
        caster.k = -9223372036854775807L
        caster.l = -9223372036854775807L
    }

    override fun j(view: View, windowInsetsCompat: L0_2): L0_2 {
        // Every branch reads the insets it needs and returns the result of A2.c0_2.h for the same
        // view and insets.
        return when (this.kind) {
            2 -> {
                val mainActivity: MainActivity = target as MainActivity
                // Kind 2 publishes only a bottom value, read through g rather than f.
                mainActivity.bottomInset.setValue(windowInsetsCompat.a.g(2).d)
                A2.c0_2.h(view, windowInsetsCompat)
            }

            7 -> {
                val edgeToEdgeDialogFragment: EdgeToEdgeDialogFragment = target as EdgeToEdgeDialogFragment
                val insetsState = edgeToEdgeDialogFragment.mutableState
                val insetsCompat = windowInsetsCompat.a
                val topInset = insetsCompat.f(1).b
                val bottomInset = insetsCompat.f(2).d
                val imeInset = insetsCompat.f(8).d
                insetsState.k(null, InsetsSnapshot(topInset, bottomInset, imeInset))
                A2.c0_2.h(view, windowInsetsCompat)
            }

            else -> {
                val consumer = target as InsetsConsumer
                val insetsCompat = windowInsetsCompat.a
                val topInset = insetsCompat.f(1).b
                val bottomInset = insetsCompat.f(2).d
                val imeInset = insetsCompat.f(8).d
                // setInsets runs before onInsetsChanged, so the callback sees the new snapshot.
                consumer.setInsets(InsetsSnapshot(topInset, bottomInset, imeInset))
                consumer.onInsetsChanged()
                A2.c0_2.h(view, windowInsetsCompat)
            }
        }
    }

    fun invokeBundleCallback(bundle: Bundle, requestKey: String?) {
        val callback = target as n_2
        (callback as Qb.e_2).invoke(requestKey, bundle)
    }

    fun scaleByFrameRate(frameRate: Float): Float {
        // The result is frameRate multiplied by q_2.k.b().
        return (target as q_2).k.b() * frameRate
    }

    /**
     * Each branch stores or hands off the completer for the target to finish later, and returns a
     * text label.
     */
    override fun m(completer: X1.i_2): Any? {
        return when (this.kind) {
            0 -> {
                val listener = target as j_2
                listener.c = completer
                "RequestCompleteListener[$listener]"
            }

            8 -> {
                val node = target as N0_2
                // Kind 8 completes through a B_2 task on the executor from Zb.j_2.Q(); the label
                // embeds the uptime at call time.
                Zb.j_2.Q().execute(B_2(10, node, completer))
                "$node [fetch@${SystemClock.uptimeMillis()}]"
            }

            15 -> {
                val future = target as O.l
                future.p = completer
                "SettableFuture hashCode: " + future.hashCode()
            }

            16 -> {
                (target as O.n_2).g0 = completer
                "SurfaceOutputImpl close future complete"
            }

            18 -> {
                val builder = target as z0_2
                val hashCode: Int = completer.hashCode()
                (builder.b.f as k0_2).a.put("androidx.camera.video.VideoCapture.streamUpdate", hashCode)
                val cancelled = AtomicBoolean(false)
                val callback = U.I_2(cancelled, completer, builder)
                // completer.a receives a g_2 built from the same cancel flag, builder and
                // callback, to run on Zb.j_2.I().
                completer.a(g_2(cancelled, builder, callback, 11), Zb.j_2.I())
                builder.b.f(callback)
                // The label shows the hash in hex; for example, hash 255 gives
                // "androidx.camera.video.VideoCapture.streamUpdate[0xff]".
                String.format("%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate", completer.hashCode())
            }

            else -> {
                val audioSource = target as X.d_2
                // The default branch completes through an H_2 task run on audioSource.a.
                audioSource.a.execute(H_2(6, audioSource, completer))
                "AudioSource-release"
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        val permissionRequest = target as na.t_2
        val map = result as Map<String, Boolean>
        // Any false value counts as a denial. An empty map has no denials, so the result handler
        // gets an empty key set.
        val denied = map.entries.filter {
            (!it.value)
        }
        if (denied.isEmpty()) {
            val resultHandler = permissionRequest.c as PermissionResultHandler?
            if (resultHandler != null) {
                resultHandler.invoke(map.keys)
            }
        } else {
            // Denied names are grouped by the rationale check. The true group goes first to the
            // denied handler and the false group second. For example, if a and c are denied and
            // only a needs a rationale, the handler gets [a] and [c].
            val map2 = LinkedHashMap<Boolean, MutableList<String>>()
            for (entry in denied) {
                val shouldShowRequestPermissionRationale: Boolean = (permissionRequest.b as N6.f_2).shouldShowRequestPermissionRationale(entry.key)
                val list: MutableList<String> = map2.getOrPut(shouldShowRequestPermissionRationale) { ArrayList() }
                list.add(entry.key)
            }
            val list2: List<String> = map2[true] ?: emptyList<String>()
            val list3: List<String> = map2[false] ?: emptyList<String>()
            val deniedHandler = permissionRequest.d as PermissionDeniedHandler?
            deniedHandler?.invoke(list2, list3)
        }
    }

    override fun onCancel() {
        val dialog = target as e0_2
        // Cancellation is passed on as a call to the dialog's a().
        dialog.a()
    }

    override fun then(task: Task<Any?>): Any? {
        (target as CountDownLatch).countDown()
        return null
    }

    override fun apply(input: Any?): t9.c_2 {
        // Returns D1.l's result for input, cast to t9.c_2.
        return (target as D1.l).invoke(input) as t9.c_2
    }
}

/*
 * Adapts one small object to a dozen callback interfaces, each override casting the captured
 * target to the type it needs and forwarding the call to it. The constructors fix target and kind,
 * and the pairing must match: the casts are unchecked, so a target of the wrong type throws
 * ClassCastException on the first call. invoke, onApplyInsets, completeWith and onComplete branch
 * on kind. The remaining overrides ignore kind and serve a single purpose each.
 */
package app.bridge

import A2.c0_2
import O9.m0_2
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import app.actions.ActionListener
import app.callbacks.SingleValueCallback
import app.camera.compat.ConfigRecord
import app.camera.compat.EventLogRecord
import app.camera.compat.EventVisitor
import app.camera.compat.ReportRecord
import app.camera.compat.SessionConfigHolder
import app.camera.compat.SessionRecord
import app.capture.ImageListener
import app.capture.ImageSource
import app.codec.EventFilter
import app.codec.SessionEventEntry
import app.codec.SessionIdHelper
import app.core2.IntentProcessor
import app.core2.ResultHolder
import app.display.DisplayRecord
import app.display.OffsetRecord
import app.error.SurfaceCallback
import app.error.SurfaceCompleter
import app.events.EventSink
import app.future.FutureResult
import app.insets.InsetsCompat
import app.insets.InsetsListener
import app.lambda.TaskHandler
import app.model.ModelRecord
import app.payload.EventPayload
import app.review.InsetsSnapshot
import app.scroll.ScrollHost
import app.scroll.ScrollState
import app.session.SessionUpdater
import app.tasks.Cancelable
import app.tasks.Completable
import app.tasks.MainThreadTask
import app.zalvalix.scripts.AbstractScriptsFragment
import app.zalvalix.scripts.StateLambda
import app.texture.FrameWaiter
import app.texture.TextureViewHolder
import app.zsl.ZslFrameSink
import bc.J_2
import bc.r0_2
import com.brilenix.zalvalix.screens.settings.SettingsFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import j8.b_2
import java.io.IOException
import java.util.concurrent.ScheduledFuture

/**
 * Shared implementation of several small callbacks; [kind] selects which behaviour
 * a callback that serves more than one case runs on the captured [target].
 */
class ForwardingCallback : Completable, OnCompleteListener<Any?>, ActionListener<Void?, Any?>,
    SurfaceCallback, InsetsListener, Continuation<Any?, Any>, SingleValueCallback<Any?, Any?>,
    Cancelable, ImageListener, EventFilter {
    /**
     * The object every override casts and delegates to; its required type depends on which
     * interface method is called and, for the branching methods, on kind.
     */
    val target: Any
    /**
     * Any value not listed in a branching method falls to that method's else branch, so for
     * example kind 7 makes onApplyInsets treat target as a SettingsFragment.
     */
    val kind: Int

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * The [scrollHost] is not used.
     */
    constructor(scrollHost: ScrollHost, target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Returns 1 only when the entry's mime type equals the record's own or its alternate mime type
     * and the entry reports the format as supported with the flag false; a matching mime type with
     * an unsupported format still scores 0.
     */
    override fun score(event: Any?): Int {
        val sessionRecord = target as SessionRecord
        val sessionEventEntry = event as SessionEventEntry
        val str = sessionEventEntry.mimeType
        if (str == sessionRecord.mimeType || str == SessionIdHelper.alternateMimeType(sessionRecord)) {
            return if (sessionEventEntry.isFormatSupported(sessionRecord, false)) 1 else 0
        }
        return 0
    }

    override fun accept(event: Any?) {
        (target as EventSink).send(event as EventPayload)
    }

    /**
     * Encodes the event to a string, logs it at debug level and returns its UTF-8 bytes; target
     * and kind play no part.
     */
    override fun apply(event: Any?): Any {
        val sessionEvent = event as SessionEvent
        val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(sessionEvent)
        Log.d("EventGDTLogger", "Session Event: $encoded")
        val bytes = encoded.toByteArray(Charsets.UTF_8)
        return bytes
    }

    /**
     * A null image is skipped, and an IllegalStateException from acquiring is logged rather than
     * propagated, so the listener never throws on that path.
     */
    override fun onImageAvailable(
        resultPromise: ImageSource,
    ) {
        val impl = target as b_2
        try {
            val image = resultPromise.acquireLatestImage()
            image?.also { (impl.e as ZslFrameSink).enqueue(it) }
        } catch (e: IllegalStateException) {
            m0_2.q(
                "ZslControlImpl",
                "Failed to acquire latest image IllegalStateException = ${e.message}",
            )
        }
    }

    /**
     * Kinds 14, 15, 16 and 18 pass the target record to the matching visitor method, 17 passes the
     * record owner's config, 20 stores the target as the state's session config, and every other
     * kind shifts the state by the offsets.
     */
    override fun invoke(receiver: Any?) {
        when (this.kind) {
            14 -> {
                val record = this.target as ConfigRecord?
                (receiver as EventVisitor).onConfig(record)
            }

            15 -> {
                val record = this.target as EventLogRecord?
                (receiver as EventVisitor).onEventLog(record)
            }

            16 -> {
                val record = this.target as ModelRecord?
                (receiver as EventVisitor).onModel(record)
            }

            17 -> {
                val record = this.target as DisplayRecord
                (receiver as EventVisitor).onConfig(record.owner.config)
            }

            18 -> {
                val record = this.target as ReportRecord?
                (receiver as EventVisitor).onReport(record)
            }

            20 -> {
                val record = this.target as SessionConfigHolder?
                (receiver as ScrollState).sessionConfig = record
            }

            else -> {
                // A null target here fails at the !! below with a NullPointerException.
                val record = this.target as OffsetRecord?
                val state = receiver as ScrollState
                // Offsets accumulate rather than replace: offsets (3, -2) on a state at (10, 10)
                // give (13, 8), and a second call gives (16, 6).
                state.x += record!!.xOffset
                state.y += record.yOffset
            }
        }
    }

    override fun onApplyInsets(
        parent: View,
        headerView: InsetsCompat,
    ): InsetsCompat {
        // Both branches push insets into the fragment, call its R() and return the result of
        // c0_2.h; kind 6 reads getInsets, while the else branch reads getInsetsIgnoringVisibility
        // and writes two state values.
        when (this.kind) {
            6 -> {
                val fragment = this.target as AbstractScriptsFragment
                val holder = headerView.impl
                fragment.applyWindowInsets(
                    InsetsSnapshot(
                        holder.getInsets(1).top,
                        holder.getInsets(2).bottom,
                        holder.getInsets(8).bottom,
                    ),
                )
                fragment.R()
                return c0_2.h(
                    parent,
                    headerView,
                )
            }

            else -> {
                val fragment = this.target as SettingsFragment
                val holder = headerView.impl
                fragment.nameState.value = holder.getInsetsIgnoringVisibility(1).top
                fragment.pathState.value = holder.getInsetsIgnoringVisibility(2).bottom
                fragment.R()
                return c0_2.h(
                    parent,
                    headerView,
                )
            }
        }
    }

    /**
     * Each branch returns a fixed label string; the completer itself is stored on the FrameWaiter
     * for kind 5, handed to the target's N inside a StateLambda for kind 23, or passed to a task
     * run on the updater's executor otherwise.
     */
    override fun completeWith(completer: SurfaceCompleter): Any {
        when (this.kind) {
            5 -> {
                (target as FrameWaiter).nextFrameCompleter.set(completer)
                return "textureViewImpl_waitForNextFrame"
            }

            23 -> {
                val impl: r0_2 =
                    this.target as J_2
                impl.N(StateLambda(28, completer, impl))
                return "Deferred.asListenableFuture"
            }

            else -> {
                val updater = this.target as SessionUpdater
                updater.executor.execute(MainThreadTask(6, updater, completer))
                return "updateSessionConfigAsync"
            }
        }
    }

    /**
     * Kind 3 forwards the task, 10 processes the captured intent, and 11 completes the holder's
     * source with null through trySetResult, which does not throw if it was already completed. Any
     * other kind cancels the scheduled future without interrupting it.
     */
    override fun onComplete(task: Task<Any?>) {
        when (this.kind) {
            3 -> {
                val helper = this.target as TaskHandler
                helper.invoke(task)
            }

            10 -> {
                IntentProcessor.process(this.target as Intent)
            }

            11 -> {
                (this.target as ResultHolder).completionSource.trySetResult(null)
            }

            else -> {
                val old = this.target as ScheduledFuture<*>
                old.cancel(false)
            }
        }
    }

    /**
     * getResult with IOException rethrows a task failure of that type directly; a null bundle
     * becomes SERVICE_NOT_AVAILABLE.
     */
    override fun then(task: Task<Any?>): Any {
        val result = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // The keys are checked in order, registration_id first and then unregistered, so a bundle
        // holding both yields the registration id.
        val string = result.getString("registration_id")
        if (string != null) {
            return string
        }
        val string2 = result.getString("unregistered")
        if (string2 != null) {
            return string2
        }
        val error = result.getString("error")
        // The error value RST maps to INSTANCE_ID_RESET, and any other error text becomes the
        // exception message unchanged.
        if ("RST" == error) {
            throw IOException("INSTANCE_ID_RESET")
        }
        if (error != null) {
            throw IOException(error)
        }
        // The fresh Throwable is attached only so that the warning carries the current call stack.
        Log.w(
            "FirebaseMessaging",
            "Unexpected response: $result",
            Throwable(),
        )
        throw IOException("SERVICE_NOT_AVAILABLE")
    }

    /**
     * The input is ignored, and every call asks the holder's delegate for a new future.
     */
    override fun apply(input: Void?): FutureResult<Any?> {
        return (target as TextureViewHolder).delegate.createFuture()
    }
}

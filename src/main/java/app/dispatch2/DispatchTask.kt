/*
 * Packs many unrelated small jobs into one Runnable. The constructor stores an integer selector
 * and two untyped arguments, and run() casts those arguments to the types the chosen branch
 * expects before acting on them. A selector that does not match its argument types therefore fails
 * with a ClassCastException when run() executes, not when the task is built. Some branches build a
 * further DispatchTask and post it to an executor, as the output-format branch does with type 18,
 * so one event can take two runs on different threads. Any selector not listed, including negative
 * ones, falls into the final branch.
 */
package app.dispatch2

import android.app.job.JobParameters
import android.media.MediaCodec
import android.media.MediaFormat
import android.util.LongSparseArray
import android.view.Surface
import androidx.camera.view.PreviewView
import app.billing.PurchaseRequest
import app.bridge.BufferEvent
import app.bridge.CodecCallbackHolder
import app.bridge.CodecListener
import app.bridge.CodecSession
import app.bridge.ForwardingCallback
import app.bridge.OutputCallback
import app.bridge.SourceBridge
import app.bridge.SurfaceSink
import app.camera.core.CameraState
import app.camera.core.ListenerRegistry
import app.camera.core.StateListener
import app.camera.surface.SurfaceRequest
import app.core2.CoreTask
import app.error.SurfaceCompleter
import app.event.ErrorConsumer
import app.invalidation.SerialExecutor
import app.lifecycle.BackDispatcher
import app.lifecycle.BackInvokerOwner
import app.logging.AppLogger
import app.preview.PreviewBinding
import app.recorder.AudioRecorder
import app.recorder.AudioSourceException
import app.recorder.CodecEventRunnable
import app.recorder.ReleaseRunnable
import app.recorder.handler.AudioErrorHandler
import app.render.FrameInfo
import app.render.FrameMerger
import app.result.StateResult
import app.state.StateUtils
import app.surface.holder.SurfaceRequestHolder
import app.texture.TextureViewHolder
import app.view.ViewHelper
import app.viewdata.EntryTag
import app.viewdata.ViewEntry
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.common.Dispatcher
import com.revenuecat.purchases.google.BillingWrapper
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean

// Runs one of several small tasks, selected by [type], on the two stored arguments.
class DispatchTask(
    @JvmField val type: Int,
    @JvmField val X: Any?,
    @JvmField val Y: Any?,
) : Runnable {

    // Task of type 9: drops the entry from the list and updates its view.
    constructor(
        viewGroup: ArrayList<ViewEntry>,
        entry: ViewEntry,
        newState: EntryTag
    ) : this(9, viewGroup, entry)

    /**
     * Work happens synchronously on whichever thread calls run(); branches that need another
     * thread post a new Runnable themselves.
     */
    override fun run() {
        when (type) {
            0 -> {
                // notify
                (X as CameraController).apply {
                    // Reference comparison means the listener is notified only if the captured
                    // state is still the current one, so a task queued before a newer state change
                    // does nothing.
                    if (Y as CameraState? === currentState) {
                        notifyStateChanged()
                    }
                }
            }
            1 -> {
                // remove
                (Y as ListenerRegistry).apply {
                    (entries.items as ArrayList<EditorViewModel>).remove(X as EditorViewModel)
                    // X is removed from both the entries list and the observers collection, so it
                    // is left in neither.
                    observers.remove(X as EditorViewModel)
                }
            }
            2 -> {
                // provideSurface
                ((X as SurfaceRequestHolder).output as SurfaceConsumer).provideSurface(Y as Surface)
            }
            3 -> {
                (X as JobInfoSchedulerService).jobFinished(Y as JobParameters, false)
            }
            4 -> {
                (X as AudioErrorHandler).apply {
                    // Every throwable is logged, but only an AudioSourceException is passed on to
                    // the consumer; other errors stop at the log.
                    AppLogger.error("Recorder", "Error occurred after audio source started.", Y as Throwable)
                    if (Y is AudioSourceException) {
                        (consumer as ErrorConsumer).accept(Y as Throwable)
                    }
                }
            }
            5 -> {
                (X as AudioRecorder).apply {
                    // Ordinals 0 and 1 accept a source change, and the identity check skips
                    // setSource when the same source is passed again. Ordinal 2 means released and
                    // throws. Any other ordinal leaves the recorder untouched.
                    when (StateUtils.ordinalOf(state)) {
                        0, 1 -> if (source !== Y as SourceBridge?) setSource(Y as SourceBridge?)
                        2 -> throw AssertionError("AudioSource is released")
                    }
                }
            }
            6 -> {
                (X as AudioRecorder).apply {
                    try {
                        // Both live ordinals shut down the same way: detach the source, raise the
                        // stop flag, queue the release, close, then move to state 3. The completer
                        // in Y hears the outcome either way.
                        when (StateUtils.ordinalOf(state)) {
                            0 -> {
                                setSource(null)
                                (stopFlag.flag as AtomicBoolean).getAndSet(true)
                                // getAndSet(true) lets only the first caller see false, so the
                                // release runnable is queued at most once even if this branch runs
                                // again.
                                if (!release.released.getAndSet(true)) {
                                    release.executor.execute(ReleaseRunnable(release, 3))
                                }
                                closeInternal()
                                setState(3)
                            }
                            1 -> {
                                setSource(null)
                                (stopFlag.flag as AtomicBoolean).getAndSet(true)
                                if (!release.released.getAndSet(true)) {
                                    release.executor.execute(ReleaseRunnable(release, 3))
                                }
                                closeInternal()
                                setState(3)
                            }
                            // Ordinal 2 is already released, so nothing is torn down but the
                            // completer below still succeeds.
                            2 -> {}
                        }
                        (Y as SurfaceCompleter).complete(null)
                    } catch (e: Throwable) {
                        (Y as SurfaceCompleter).fail(e)
                    }
                }
            }
            7 -> {
                (X as AudioRecorder).amplitude.also {
                    ((Y as AudioErrorHandler).meter as AudioLevelState).amplitude = it
                }
            }
            8 -> {
                FrameMerger.merge(X as FrameInfo, Y as LongSparseArray<*>)
            }
            9 -> {
                (X as ArrayList<ViewEntry>).apply {
                    val entry = Y as ViewEntry
                    // The contains check makes repeated runs for the same entry harmless, because
                    // visibility is changed only on the run that actually removes it.
                    if (contains(entry)) {
                        remove(entry)
                        ViewHelper.setVisibility(entry.host.rootView, entry.position)
                    }
                }
            }
            10 -> {
                (X as Executor).execute(CodecEventRunnable(
                    listener = Objects.requireNonNull(Y as CodecListener),
                    eventId = 7
                ))
            }
            11 -> {
                (X as CodecSession).completers.remove(Y as SurfaceCompleter)
            }
            12 -> {
                (X as CodecSession).callbackHolders.remove(Y as CodecCallbackHolder)
            }
            13 -> {
                (X as Map.Entry<StateListener, Executor>).key.onResult(Y as StateResult)
            }
            14 -> {
                (X as SourceBridge).listeners.remove(Y as StateListener)
            }
            // Unlike type 13, the listener is given directly rather than as the key of a map
            // entry, and its executor is not used here.
            15 -> { (X as StateListener).onResult(Y as StateResult) }
            16 -> {
                (X as CodecListener).apply {
                    session.apply {
                        when (StateUtils.ordinalOf(state)) {
                            in setOf(1, 2, 3, 4, 5, 6) -> moveToError(
                                errorCode = 1,
                                errorMessage = (Y as MediaCodec.CodecException).message,
                                cause = Y as MediaCodec.CodecException
                            )
                            in setOf(0, 7, 8) -> {}
                            else -> throw IllegalStateException("Unknown state: " + ViewHelper.stateName(state))
                        }
                    }
                }
            }
            17 -> {
                (X as CodecListener).apply {
                    // A format change that arrives after a reset is only logged and never reaches
                    // the callback.
                    if (isReset) {
                        AppLogger.warning(session.tag, "Receives onOutputFormatChanged after codec is reset.")
                    }
                    else {
                        session.apply {
                            when (StateUtils.ordinalOf(state)) {
                                in setOf(1, 2, 3, 4, 5, 6) -> {
                                    var callback: OutputCallback?
                                    var executor: Executor?
                                    synchronized(lock) {
                                        callback = this.callback
                                        executor = this.executor
                                    }

                                    try {
                                        // The callback runs through a type-18 task on the supplied
                                        // executor; if the executor rejects it, the error is
                                        // logged and this format change is lost.
                                        executor!!.execute(DispatchTask(18, callback, Y as MediaFormat))
                                    } catch (e: RejectedExecutionException) {
                                        AppLogger.error(session.tag, "Unable to post to the supplied executor.", e )
                                    }
                                }
                                in setOf(0, 7, 8) -> {}
                                else -> throw IllegalStateException("Unknown state: " + ViewHelper.stateName(state))
                            }
                        }
                    }
                }
            }
            18 -> {
                (X as OutputCallback).dispatch(ForwardingCallback(Y as MediaFormat, 0))
            }
            19 -> {
                (X as OutputCallback).onBuffer(Y as BufferEvent)
            }
            20 -> {
                (X as SurfaceSink).setSurface(Y as Surface)
            }
            21 -> {
                Dispatcher.a(X as Runnable, Y as Dispatcher)
            }
            22 -> {
                BillingWrapper.c(X as PurchaseRequest, Y as BillingWrapper)
            }
            23 -> {
                BillingWrapper.f(X as Function1<PurchasesError?, Unit?>, Y as PurchasesError)
            }
            24 -> {
                (X as BackInvokerOwner).addObserverForBackInvoker(Y as BackDispatcher)
            }
            25 -> {
                ((X as PreviewBinding).view as PreviewView).k0.a(Y as SurfaceRequest)
            }
            26 -> {
                (X as TextureViewHolder).apply {
                    // Request and surface are cleared only when Y is the same instance as the
                    // pending request, but any pending reviewTask is cancelled and dropped in
                    // every case.
                    if (request != null && request === Y as SurfaceRequest?) {
                        request = null
                        surface = null
                    }
                    reviewTask?.cancel()
                    reviewTask = null
                }
            }
            27 -> {
                (X as SerialExecutor).apply {
                    try {
                        (Y as Runnable).run()
                    } finally {
                        // The finally block schedules the next queued runnable even when Y throws;
                        // the exception still propagates after that.
                        scheduleNext()
                    }
                }
            }
            28 -> {
                (X as FirebaseMessaging).apply {
                    val store = Y as TaskCompletionSource<Any?>

                    try {
                        // Only Exception is caught and stored in the completion source; an Error
                        // escapes run() and leaves the task incomplete.
                        store.setResult(a())
                    } catch (e: Exception) {
                        store.setException(e)
                    }
                }

            }
            else -> {
                (X as CoreTask).apply {
                    // Every unmatched selector ends here, so a wrong selector runs CoreTask.task()
                    // instead of failing at the start of this branch.
                    val completion = Y as TaskCompletionSource<Any?>

                    try {
                        // The value returned by task() completes the source, and a thrown
                        // Exception completes it with that failure.
                        completion.setResult(task())
                    } catch (e: Exception) {
                        completion.setException(e)
                    }
                }

            }
        }
    }
}

/*
 * Bundles many small deferred actions into one Runnable: the constructor captures three untyped
 * values and a case number, and run() casts the values to the types that case expects and performs
 * one short step. The steps include dropping a finished request, swapping a surface request,
 * configuring a video encoder session, registering listeners, flushing or stopping a codec, and
 * forwarding a network response. The cases share nothing except the three captured fields, and
 * each one reads or changes only the objects it was handed. Callers must supply values in the
 * order and of the types the chosen case casts to, or run() throws ClassCastException when it
 * executes rather than when the object is built.
 */
package app.core

import adapters.FutureAdapter
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
import androidx.lifecycle.D_2
import androidx.lifecycle.F_2
import android.app.Application
import android.content.Intent
import android.os.Build
import android.util.ArrayMap
import android.util.Log
import android.util.Pair
import android.view.View
import audio.AudioRecorder
import audio.AudioStream
import audio.AudioStreamCallback
import audiocompat.AudioDeviceApi
import billing.PaymentCheck
import callbacks.SessionFutureCallback
import calls.CallWrapper
import camera.Request
import camera.SurfaceRequest
import cameracore.BaseListeners
import cameracore.CameraViewModel
import cameracore.ListenerRegistry
import cameracore.Options
import cameracore.SessionListener
import cameracore.ViewState
import collect.EventSink
import collect.EventUtils
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.revenuecat.purchases.`PurchasesOrchestrator$Companion$canMakePayments$2$1`
import com.revenuecat.purchases.google.attribution.GoogleDeviceIdentifiersFetcher
import com.revenuecat.purchases.interfaces.Callback as RevenueCatCallback
import common.AnimationBase
import common.FontLoaderArgs
import compat.SessionUpdater
import compat.VideoStateHelper
import app.error.SurfaceCompleter
import drawing.DrawListenerHolder
import coroutine.context.logEvent
import encoder.ErrorEvent
import encoder.EventRunnable
import encoder.EventSubject
import encoder.FragmentSignal
import encoder.ListenerDispatch
import encoder.ListenerExecutors
import encoder.SurfaceInput
import events.EventItem
import executors.SequentialExecutor
import executors.ZoomSlider
import fontloader.FontRequestWorker
import fontloader.ResultCallback
import fontloader.WorkerHolder
import fonts.FontProviderLookup
import fragments.AnimationInfo
import fragments.AnimatorHost
import functions.DeviceIdentifiersCallback
import futures.Future
import futureutils.Futures
import futureutils.ImmediateFailure
import holders.Holder
import http.Call
import http.Callback
import http.Response
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import livedata.LiveDataHolder
import app.logging.AppLogger
import media.PeriodInfo
import messaging.IntentHandler
import monitoring.Monitor
import pipeline.PipelineHost
import playback.ResultListener
import player.CameraSource
import player.SinkHolder
import preview.SurfaceViewController
import quirks.QuirkRegistry
import recording.EntryListener
import recording.RecorderCore
import recording.VideoEncoderSession
import rendering.RecorderHandle
import review.PlayReviewManager
import states.VideoStates
import app.zalvalix.storage.DatabaseTask
import app.review.ConfigureVideoEncoderTask
import surface.SurfaceTransform
import tasks.ContinuationHandler
import tasks.Notifier
import tracking.ResultBuilder
import video.AudioCallback
import video.CompleterFactory
import app.dispatch2.DispatchTask
import video.EditorViewModel
import video.MediaSpec
import video.Recorder

/**
 * Runnable that runs one of several small tasks, chosen by [caseId],
 * on the three captured values.
 */
class DispatchRunnable(val first: Any?,
    val second: Any?,
    val third: Any?,
    val caseId: Int) : Runnable {
    override fun run() {
        // Each branch casts first, second and third in that order. Any caseId outside 0 to 27,
        // including a negative one, falls to the else branch, which registers a session listener.
        when (caseId) {
            0 -> {
                val requestMonitor = first as RequestMonitor
                val listener = second as RequestListener
                val result = third as Future
                // The listener appears only in the log text. The finished future is then removed
                // from the monitor's request list by equality, so a future that is not in the list
                // leaves it unchanged.
                Log.d("RequestMonitor", "RequestListener $listener done $requestMonitor")
                (requestMonitor.requests as MutableList<Any?>).remove(result)
            }
            1 -> {
                val liveData = first as LiveDataHolder
                val previous = second as ViewState?
                val current = third as ViewState?
                val mutableLiveData: D_2 = liveData.liveData as F_2
                // previous is passed only when it is non-null, and always before current. current
                // is passed every time, even when it is null.
                if (previous != null) {
                    mutableLiveData.i(previous)
                }
                mutableLiveData.f(current)
            }
            2 -> {
                val task = first as DatabaseTask
                val receiver = second as Executor
                val completionSource = third as TaskCompletionSource<Any?>
                try {
                    // call() runs on whichever thread runs this Runnable. Its Task is chained on
                    // receiver so that the ContinuationHandler settles completionSource there. If
                    // call() throws, or returns something that is not a Task, the cast failure is
                    // caught as an Exception and fails the source instead.
                    val wrappedTask = task.call() as Task<*>
                    wrappedTask.continueWith(receiver, ContinuationHandler(completionSource, 2))
                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }
            3 -> {
                val view = first as View
                val holder = second as DrawListenerHolder
                val callback = third as Monitor
                val observer = view.viewTreeObserver
                // Removal is tried only while the observer is alive and the view is attached, and
                // otherwise nothing happens. Any Throwable from removal is logged through the
                // monitor's session logger and is not rethrown.
                if (observer != null && observer.isAlive && view.isAttachedToWindow) {
                    try {
                        view.viewTreeObserver?.removeOnDrawListener(holder.drawListener)
                    } catch (e: Throwable) {
                        callback.session.logger.log("Removing the viewTreeObserver failed: $e.")
                    }
                }
            }
            4 -> {
                val recorder = first as RecorderCore
                val callback = second as Runnable
                val fallback = third as Runnable
                // Exactly one of the two runnables runs. The choice follows recorder.active at the
                // moment run() executes, not when this object was built.
                if (recorder.active) callback.run() else fallback.run()
            }
            5 -> {
                val recorder = first as RecorderCore
                val request = second as Request
                val metadata = Collections.EMPTY_MAP
                val completer = third as SurfaceCompleter
                try {
                    // init runs on the executing thread, and success completes the completer with
                    // null. Only a RuntimeException is caught and passed to setException, so an
                    // Error propagates and leaves the completer unset.
                    recorder.renderer.init(request)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }
            6 -> {
                val monitor = first as ConnectivityNetworkMonitor
                val listener = second as EntryListener
                val entry = third as Map.Entry<*, *>
                // Only forwards the listener and the entry to the monitor.
                monitor.onEntry(listener, entry)
            }
            7 -> {
                val handle = first as RecorderHandle
                val request = second as Request
                val metadata = Collections.EMPTY_MAP
                val completer = third as SurfaceCompleter
                try {
                    // Same steps as case 5, but for the renderer held by a RecorderHandle.
                    handle.renderer.init(request)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }
            8 -> {
                val handle = first as RecorderHandle
                val success = second as Runnable
                val failure = third as Runnable
                // Same choice as case 4, read from handle.active at execution time.
                if (handle.active) success.run() else failure.run()
            }
            9 -> {
                val recorder = first as Recorder
                val request = second as SurfaceRequest
                val options = third as Options
                val existing = recorder.surfaceRequest
                // An earlier request that was never serviced is cancelled before it is replaced,
                // so it does not stay pending. A serviced one is simply overwritten.
                if (existing != null && !existing.isServiced()) {
                    existing.cancel()
                }
                // The request and options are stored on the recorder first, and then
                // configureSurface is called with them and true.
                recorder.surfaceRequest = request
                recorder.surfaceOptions = options
                recorder.configureSurface(request, options, true)
            }
            10 -> {
                val holder = first as RecordingHolder
                val request = second as SurfaceRequest
                val options = third as Options
                val recorder = holder.recorder as Recorder
                // A request that is already serviced goes straight to the warning at the end of
                // this case.
                if (!request.isServiced()) {
                    val encoderSession = recorder.videoEncoderSession
                    val executor = recorder.sequentialExecutor
                    // States are compared by ordinal. Ordinals 0, 2 and 4 always need a new
                    // session, and 1 and 3 need one only when the bound request is a different
                    // object, compared by identity. Any other ordinal throws. Example: ordinal 3
                    // with the same request object gives isConfigured true, so the warning is
                    // logged.
                    val currentState = VideoStateHelper.ordinal(encoderSession.state)
                    // In states 1 and 3 a session already bound to this request is kept
                    val isConfigured = when (currentState) {
                        0, 2, 4 -> false
                        1, 3 -> encoderSession.surfaceRequest === request
                        else -> throw IllegalStateException("State ${VideoStates.describe(encoderSession.state)} is not handled")
                    }
                    if (!isConfigured) {
                        // A new session is built even if one already exists. Configuration goes
                        // ahead only when its starting ordinal is 0; otherwise result is an
                        // already failed future, and the new session is still installed below.
                        val newSession = VideoEncoderSession(recorder.encoderFactory, executor, recorder.executor)
                        val mediaSpec = Recorder.getValue(recorder.mediaSpecSource) as MediaSpec
                        val config = recorder.encoderConfig
                        val result: Future
                        if (VideoStateHelper.ordinal(newSession.state) != 0) {
                            val e = IllegalStateException("configure() shouldn't be called in " + VideoStates.describe(newSession.state))
                            result = ImmediateFailure(e, 1)
                        } else {
                            // State 2 is set and the request attached before the futures are
                            // created, so the completers and the configure task see that state and
                            // this request.
                            newSession.state = 2
                            newSession.surfaceRequest = request
                            AppLogger.debug("VideoEncoderSession", "Create VideoEncoderSession: $newSession")
                            newSession.readyToReleaseFuture = FutureAdapter.getFuture(CompleterFactory(newSession, 0))
                            newSession.releasedFuture = FutureAdapter.getFuture(CompleterFactory(newSession, 1))
                            val surfaceFuture = FutureAdapter.getFuture(ConfigureVideoEncoderTask(newSession, request, options, config, mediaSpec))
                            // SessionFutureCallback runs on the session's own executor when the
                            // surface future settles. result wraps that same future for the
                            // recorder.
                            Futures.addCallback(surfaceFuture, SessionFutureCallback(newSession, 4), newSession.executor as Executor)
                            result = Futures.wrap(surfaceFuture)
                        }
                        // The new session replaces the old one in both branches. Notifier 18 is
                        // attached to result on the recorder's sequential executor, and the return
                        // skips the warning.
                        recorder.videoEncoderSession = newSession
                        Futures.addCallback(result, Notifier(18, holder, newSession), executor)
                        return
                    }
                }
                // Reached only when the request was already serviced or the current session is
                // kept for it.
                AppLogger.warn("Recorder", "Ignore the SurfaceRequest $request isServiced: ${request.isServiced()} VideoEncoderSession: ${recorder.videoEncoderSession} has been configured with a persistent in-progress recording.")
            }
            11 -> {
                val atomic = first as AtomicBoolean
                val registry: BaseListeners = second as ListenerRegistry
                val listener = third as EditorViewModel
                Logger.check("Surface update cancellation should only occur on main thread.", ZoomSlider.isMainThread())
                // The flag is set before the listener is removed from both the builder's callback
                // list and the registry's listener collection.
                atomic.set(true)
                (registry.builder.callbacks as ArrayList<Any?>).remove(listener)
                registry.listeners.remove(listener)
            }
            12 -> {
                val args = first as FontLoaderArgs
                val callback = second as Analytics
                val executor = third as ThreadPoolExecutor
                try {
                    // A missing provider throws into the catch block below.
                    val provider = FontProviderLookup.find(args.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val worker = provider.loader as WorkerHolder
                    // The executor is stored under the worker's lock before load starts, so the
                    // worker already holds it when loading begins.
                    synchronized(worker.lock) { worker.executor = executor }
                    (provider.loader as FontRequestWorker).load(ResultCallback(callback, executor))
                } catch (t: Throwable) {
                    // Any failure, whether from the lookup, a cast or load itself, is reported to
                    // the callback and shuts the executor down. On success the executor keeps
                    // running and is handed to ResultCallback.
                    callback.onFailed(t)
                    executor.shutdown()
                }
            }
            13 -> {
                val recorder = first as AudioRecorder
                val executor = second as Executor
                val completer = third as Notifier
                val state = VideoStateHelper.ordinal(recorder.state)
                // Only ordinal 0 stores the executor and callback. Ordinals 1 and 2 throw
                // AssertionError, and any other ordinal does nothing.
                when (state) {
                    0 -> {
                        recorder.callbackExecutor = executor
                        recorder.callback = completer
                    }
                    1, 2 -> throw AssertionError("The audio recording callback must be registered before the audio source is started.")
                }
            }
            14 -> {
                val stream = first as AudioStream
                val callback = second as AudioCallback
                val executor = third as SequentialExecutor
                val impl = stream.streamImpl
                // The callback and executor are replaced only after checking that the stream is
                // not started and not released.
                Logger.check("AudioStream can not be started when setCallback.", !impl.started.get())
                impl.checkNotReleased()
                impl.callback = callback
                impl.callbackExecutor = executor
                // On API 29 and above, any registered recording callback is unregistered from
                // audioRecord. One is created only if absent, then registered with the new
                // executor, so the same object is re-registered rather than added twice. Below 29,
                // only the fields change.
                if (Build.VERSION.SDK_INT >= 29) {
                    val existingCallback = impl.recordingCallback
                    if (existingCallback != null) {
                        AudioDeviceApi.unregisterRecordingCallback(impl.audioRecord, existingCallback)
                    }
                    if (impl.recordingCallback == null) {
                        impl.recordingCallback = AudioStreamCallback(impl)
                    }
                    AudioDeviceApi.registerRecordingCallback(impl.audioRecord, executor, impl.recordingCallback)
                }
            }
            15 -> {
                val wrapper = first as CallWrapper
                val responseCallback = second as Callback
                val response = third as Response
                val call = wrapper.call as Call
                // A canceled call reports failure with an IOException even though a response
                // arrived. Otherwise the response goes to onResponse.
                if (call.transmitter.isCanceled()) {
                    responseCallback.onFailure(call, IOException("Canceled"))
                } else {
                    responseCallback.onResponse(call, response)
                }
            }
            16 -> {
                val wrapper = first as CallWrapper
                val responseCallback = second as Callback
                val error = third as Throwable
                // Passes the error on unchanged, together with the wrapped call.
                responseCallback.onFailure(wrapper.call as Call, error)
            }
            17 -> {
                val host = first as AnimatorHost
                val view = second as View
                val animation: AnimationBase = third as AnimationInfo
                // The view transition is ended on the container before the animation is marked
                // complete.
                host.container.endViewTransition(view)
                animation.complete()
            }
            18 -> {
                val supplier = first as EventSubject
                val message = second as String
                val error = third as Throwable
                // Built by the four-argument constructor. The message and error are wrapped in an
                // ErrorEvent and posted to the subject.
                supplier.post(ErrorEvent(message, error))
            }
            19 -> {
                val encoder = first as FragmentSignal
                val buffers = second as ArrayList<*>
                val callback = third as Runnable
                // State 8 skips flushing or stopping the codec entirely, but the callback and the
                // state handling below still run.
                if (encoder.state != 8) {
                    if (!buffers.isEmpty()) {
                        AppLogger.debug(encoder.tag, "encoded data and input buffers are returned")
                    }
                    // The codec is flushed only for surface input, when skipFlush is false and the
                    // quirk is not registered; otherwise it is stopped. A flush sets flushed,
                    // which later skips reset.
                    if (
                        encoder.input is SurfaceInput &&
                        !encoder.skipFlush &&
                        QuirkRegistry.quirks.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk::class.java) == null
                    ) {
                        encoder.codec.flush()
                        encoder.flushed = true
                    } else {
                        encoder.codec.stop()
                    }
                }
                callback.run()
                // The state is read after callback.run(), so any change the callback makes decides
                // the branch.
                val state = encoder.state
                // State 7 releases the encoder. Any other state resets it unless flushed, moves to
                // state 1, and restarts for 5 or 6, with 6 also pausing. Example: state 6 with
                // flushed false runs reset, transitionTo(1), start and pause.
                when (state) {
                    7 -> encoder.release()
                    else -> {
                        if (!encoder.flushed) {
                            encoder.reset()
                        }
                        encoder.transitionTo(1)
                        if (state == 5 || state == 6) {
                            encoder.start()
                            if (state == 6) {
                                encoder.pause()
                            }
                        }
                    }
                }
            }
            20 -> {
                val listenerDispatch = first as ListenerExecutors
                val executor = second as CameraViewModel
                val listenerExecutor = third as Executor
                // The executor is mapped to the view model first. Then a DispatchTask built from
                // 15, the view model and the current state runs on that executor.
                listenerDispatch.executors.put(executor, listenerExecutor)
                listenerExecutor.execute(DispatchTask(15, executor, listenerDispatch.state))
            }
            21 -> {
                val dispatch = first as ListenerDispatch
                val eventExecutor = second as Executor
                val runnable = third as EventSubject
                val lifecycleSource = dispatch.encoder
                // Nothing is posted while the encoder is in state 8. A rejected post is logged
                // with the encoder's tag and is not thrown.
                if (lifecycleSource.state != 8) {
                    try {
                        Objects.requireNonNull(runnable)
                        eventExecutor.execute(EventRunnable(runnable, 1))
                    } catch (e: RejectedExecutionException) {
                        AppLogger.error(lifecycleSource.tag, "Unable to post to the supplied executor.", e)
                    }
                }
            }
            22 -> {
                val activity = first as PaymentCheck
                val finalResult = second as AtomicBoolean
                val callback = third as RevenueCatCallback
                // Passes all three values unchanged to the helper.
                `PurchasesOrchestrator$Companion$canMakePayments$2$1`.b(activity, finalResult, callback)
            }
            23 -> {
                // Passes the fetcher, application and callback unchanged to the helper.
                GoogleDeviceIdentifiersFetcher.a(
                    first as GoogleDeviceIdentifiersFetcher,
                    second as Application,
                    third as DeviceIdentifiersCallback
                )
            }
            24 -> {
                val controller = first as SurfaceViewController
                val request = second as SurfaceRequest
                val transformation = third as SurfaceTransform
                val preview = controller.surfaceCallback
                // Any outstanding request is cancelled first. If a cancel is pending, the new
                // request is cancelled, its completer is set to null and the flag is cleared.
                // Otherwise the request, transform and resolution are stored and
                // wasSurfaceProvided is reset.
                preview.cancelRequest()
                if (!preview.pendingCancel) {
                    preview.surfaceRequest = request
                    preview.transform = transformation
                    val size = request.resolution
                    preview.resolution = size
                    preview.wasSurfaceProvided = false
                    // If completion cannot happen yet, the holder is fixed to the request's
                    // resolution, for example 1920 by 1080, and the code waits for a new surface.
                    if (!preview.tryToComplete()) {
                        AppLogger.debug("SurfaceViewImpl", "Wait for new Surface creation.")
                        preview.owner.surfaceView.holder.setFixedSize(size.width, size.height)
                    }
                } else {
                    preview.pendingCancel = false
                    request.cancel()
                    request.completer.set(null)
                }
            }
            25 -> {
                val handler = first as IntentHandler
                val intent = second as Intent
                val tcs = third as TaskCompletionSource<Any?>
                // The finally block gives tcs a null result even when handle throws, and that
                // exception still propagates out of run().
                try {
                    handler.handle(intent)
                } finally {
                    tcs.setResult(null)
                }
            }
            26 -> {
                val host = first as SinkHolder
                val eventSink = second as EventSink
                val item = third as EventItem
                val pipelineHost = host.collector
                // The built list becomes the tracker's queue. When it is non-empty, its first
                // element becomes the playing item and the passed item becomes the reading item.
                val properties = eventSink.build()
                val builder = pipelineHost.queueTracker
                val cameraInfo = pipelineHost.player
                builder.queue = EventUtils.copyOf(properties)
                if (!properties.isEmpty()) {
                    builder.playingItem = properties[0] as EventItem
                    builder.readingItem = item
                }
                // currentItem is resolved from the player, queue, playing item and period only
                // while it is still null. The tracker is updated with the player's snapshot every
                // time.
                if (builder.currentItem as EventItem? == null) {
                    builder.currentItem = ResultBuilder.resolve(cameraInfo, builder.queue as EventUtils, builder.playingItem as EventItem?, builder.period as PeriodInfo)
                }
                builder.update((cameraInfo as CameraSource).currentSnapshot())
            }
            27 -> {
                val manager = first as PlayReviewManager
                val pair = second as Pair<*, *>
                val listener = third as ResultListener
                val holder = (manager.holder as Holder).host
                val videoCamera = holder as PipelineHost
                // The pair's first value is passed as a nullable Int, and its second is cast to
                // EventItem.
                videoCamera.onEvent(pair.first as Int?, pair.second as EventItem, listener)
            }
            else -> {
                val scanner = first as SessionUpdater
                val executor = second as Executor
                val listener = third as SessionListener
                // The listener is added to the set and mapped to its executor. Adding the same
                // listener again keeps one set entry and replaces its executor.
                val state = scanner.sessionState
                (state.listeners as HashSet<Any?>).add(listener)
                (state.executors as ArrayMap<Any?, Any?>).put(listener, executor)
            }
        }
    }

    /**
     * Fixes caseId 5, so the RecorderCore renderer is initialised with the request.
     */
    constructor(first: RecorderCore, request: Request, completer: SurfaceCompleter) : this(first, request, completer, 5) {
        val metadata = Collections.EMPTY_MAP
    }
    /**
     * Fixes caseId 7, the RecorderHandle form of the same renderer initialisation.
     */
    constructor(first: RecorderHandle, request: Request, completer: SurfaceCompleter) : this(first, request, completer, 7) {
        val metadata = Collections.EMPTY_MAP
    }
    // The int argument is not used; it only tells this overload apart.
    constructor(first: EventSubject, marker: Int, message: String, error: Throwable) : this(first, message, error, 18)
}

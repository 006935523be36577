/*
 * Implements three unrelated callbacks on one object whose five untyped fields are cast
 * differently by each callback, so the caller must pass values of the types the invoked callback
 * expects, or a ClassCastException follows. The purchase callback only forwards its casts to a
 * static helper. The encoder callback resolves an encoder and wraps it in a FragmentSignal stored
 * on the manager. It then registers a surface listener on the encoder's input and delivers any
 * existing surface through the callback executor. The task callback either continues a review flow
 * or logs and reports its failure.
 */
package app.review

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.Surface
import androidx.lifecycle.r_2
import coroutine.context.logEvent
import app.billing.PurchasesQueriedListener
import app.billing.QueryCompleter
import app.billing.ResultReceiverBridge
import app.bridge.EncoderConfig
import app.bridge.EncoderInitException
import app.bridge.FragmentSignal
import app.bridge.SurfaceInput
import app.camera.CameraSession
import app.capture.CaptureListener
import app.common.UnsupportedStateException
import app.encoder.EncoderFactory
import app.encoder.VideoEncoder
import app.error.SurfaceCallback
import app.error.SurfaceCompleter
import app.logging.AppLogger
import app.maps.MapUtils
import app.onboarding.UuidDataStore
import app.pairs.Pair2
import app.parcelable.ReviewResult
import app.provider.EncoderProvider
import app.rating.ReviewClient
import app.request.EncoderRequest
import app.request.IndexedRunnable
import app.supplier.EncoderSupplier
import app.util.AndroidUtils
import app.video.VideoProfile
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.revenuecat.purchases.google.usecase.QueryPurchasesByTypeUseCase
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shared callback holding five captured values; each callback interface reads them
 * with its own meaning (purchase query, video encoder setup, review flow result).
 */
class ConfigureVideoEncoderTask(
    val sessionState: Any,
    val context: Any,
    val name: Any,
    val lifecycle: Any,
    val dataStore: Any
) : OnCompleteListener<Any?>, SurfaceCallback, PurchasesQueriedListener {
    /**
     * Casts the fields in constructor order and passes them, followed by the completer and list,
     * to QueryPurchasesByTypeUseCase.a.
     */
    override fun onPurchasesQueried(
        completer: QueryCompleter,
        list: List<*>
    ) {
        val billingWrapper = sessionState as AtomicBoolean
        val completer2 = context as QueryPurchasesByTypeUseCase
        val productType = name as String
        val queryName = lifecycle as Date
        val listener = dataStore as PurchasesQueriedListener
        QueryPurchasesByTypeUseCase.a(billingWrapper, completer2, productType, queryName, listener, completer, list)
    }


    /**
     * Reports encoder failures through completer.setException instead of throwing, and always
     * returns a descriptive string when it finishes normally.
     */
    override fun configureVideoEncoder(
        completer: SurfaceCompleter
    ): Any {
        val hybridManager = sessionState as UnsupportedStateException
        val session = context as CameraSession
        val callback = name as CaptureListener
        val profile = lifecycle as VideoProfile
        val request = dataStore as EncoderRequest

        // The resolved supplier's name and encoderProfile choose and configure the encoder class
        // built below.
        val encoderSupplier = EncoderFactory.resolve(
            request,
            session.encoderConfig,
            profile
        )

        val encoderResult = request.settings
        val handler = session.size
        val looper = session.frameRange
        val encoderConfig = session.encoderConfig
        val encoderConfigInput2 = encoderSupplier.name
        val encoderConfigInput = encoderSupplier.encoderProfile

        // A non-null encoderProfile selects EncoderSupplier, which also gets the profile and the
        // constant 5; otherwise VideoEncoder gets the same inputs without a profile. Either
        // result's get() is cast to EncoderConfig.
        val encoder = (if (encoderConfigInput != null) {
            EncoderSupplier(encoderConfigInput2, callback, encoderResult, handler, encoderConfigInput, encoderConfig, looper, 5)
        } else {
            VideoEncoder(encoderConfigInput2, callback, encoderResult, handler, encoderConfig, looper)
        }).get() as EncoderConfig

        // Only EncoderInitException is caught; it is logged and sent to the completer. The null
        // result then skips all surface handling below, and hybridManager.encoder is only assigned
        // on success.
        val videoEncoder: FragmentSignal? = try {
            val fragmentSignal =
                hybridManager.encoderProvider as EncoderProvider
            val bool = hybridManager.executor as Executor
            val signal = FragmentSignal(bool, encoder)
            hybridManager.encoder = signal
            signal
        } catch (hMgr: EncoderInitException) {
            AppLogger.log("VideoEncoderSession", "Unable to initialize video encoder.", hMgr)
            completer.setException(hMgr)
            null
        }

        if (videoEncoder != null) {
            val input = videoEncoder.input
            // Any input type other than SurfaceInput ends the completer with an AssertionError,
            // and no listener is registered.
            if (input !is SurfaceInput) {
                completer.setException(AssertionError("The EncoderInput of video isn't a SurfaceInput."))
            } else {
                val callbackExecutor = hybridManager.callbackExecutor as Executor
                val surfaceListener = ReviewFlowListener(hybridManager, completer, session, 2)
                // Register the listener and read the current surface under the input's lock
                val surface: Surface? = synchronized(input.lock) {
                    input.listener = surfaceListener
                    input.executor = callbackExecutor
                    input.surface
                }
                // A surface that existed when the listener was registered is delivered at once by
                // posting IndexedRunnable(20, listener, surface) on the same executor given to the
                // input; a null surface posts nothing here.
                if (surface != null) {
                    try {
                        callbackExecutor.execute(IndexedRunnable(20, surfaceListener, surface))
                    } catch (e: RejectedExecutionException) {
                        AppLogger.log(input.owner.tag, "Unable to post to the supplied executor.", e)
                    }
                }
            }
        }
        // The prefix is joined with hybridManager's string form.
        var releaseFuture = "ConfigureVideoEncoderFuture " + hybridManager
        return releaseFuture
    }

    /**
     * The success path expects a ReviewResult; the failure path records an analytics event and
     * then a warning.
     */
    override fun onComplete(task: Task<Any?>) {
        val purchaseConfig = sessionState as ReviewClient
        val logic = context as Activity
        val hold = name as String
        val liveLifecycle = lifecycle as r_2
        val sessionConfig = dataStore as UuidDataStore
        if (task.isSuccessful) {
            val itResult = task.result

            val liveData = itResult as ReviewResult
            // A complete result resolves immediately with null. Otherwise
            // PlayCoreDialogWrapperActivity is launched with the confirmation intent, the decor
            // view's system UI flags and a ResultReceiverBridge, so the returned task finishes
            // when the bridge completes the TaskCompletionSource.
            val result: Task<Any?> = if (liveData.isComplete) {
                Tasks.forResult(null)
            } else {
                val packageReviewFlowIntent = Intent(
                    logic,
                    PlayCoreDialogWrapperActivity::class.java
                )
                packageReviewFlowIntent.putExtra("confirmation_intent", liveData.confirmationIntent)
                packageReviewFlowIntent.putExtra("window_flags", logic.window.decorView.windowSystemUiVisibility)
                val taskCompletionSource = TaskCompletionSource<Any?>()
                val wrapperHandler = purchaseConfig.handler as Handler
                packageReviewFlowIntent.putExtra("result_receiver", ResultReceiverBridge(wrapperHandler, taskCompletionSource))
                logic.startActivity(packageReviewFlowIntent)
                taskCompletionSource.task
            }
            // Both branches attach the same listener, built from hold, the lifecycle and the data
            // store.
            result.addOnCompleteListener(ReviewFlowListener(hold, liveLifecycle, sessionConfig, 0))
        } else {
            // For an empty hold no suffix is added; for hold "home" the event name is given
            // "_home" and the warning " (home)".
            val isNamedFlow = hold.length > 0
            val contents = if (isNamedFlow) {
                "_$hold"
            } else {
                ""
            }
            var errorType = AndroidUtils.concat("rating_request_failed", contents)
            // A missing exception or message is recorded as "unknown" in the event data.
            val errorMessage = task.exception?.message ?: "unknown"
            val pair = Pair2("error", errorMessage)
            val errorData = MapUtils.toMap(pair)
            logEvent(errorType, errorData)

            val suffix =
                if (isNamedFlow) {
                    " ($hold)"
                } else {
                    ""
                }
            val catchException = task.exception
            // Unlike the event, the warning keeps a null message, which the string template
            // renders as "null".
            val errorString = catchException?.message

            val errorArgs = arrayOf<Any>("Review info request failed$suffix: $errorString")
            AppLogger.w(*errorArgs)
        }
    }
}

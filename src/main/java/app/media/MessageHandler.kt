/*
 * Handler whose constructor picks a mode and a target object, and each incoming message is then
 * dispatched by that mode with the target cast to the matching type. Mode 0 sends job events keyed
 * by a "jobId" string to an ImageRequest. Mode 1 runs dialog button clicks and dismissals. Mode 3
 * turns session update messages into coroutines. Any mode outside 0 to 3 drives a CodecWrapper's
 * codec and stores failures in its pendingRuntimeException instead of throwing them.
 */
package app.media

import app.zalvalix.editor.ViewModelCallback
import app.ui.support.LazyItemsSupport
import app.video.events.ExportProgress
import codec.BufferInfo
import codec.CodecWrapper
import image.ImageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.logging.AppLogger
import session.SessionUpdateSuspend
import upload.UploadQueue
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext

class MessageHandler : Handler {

    /**
     * Mode 0: the target is the ImageRequest whose job events this handler forwards.
     */
    constructor(handlerLooper: Looper, context: ImageRequest) : super(handlerLooper) {
        mode = 0
        target = context
    }

    /**
     * Mode 1 with no target, so target stays null until it is set through the public field; button
     * messages need it to hold a WeakReference to the dialog.
     */
    constructor() : super() {
        mode = 1
    }

    /**
     * Any mode may be given here; values other than 0 to 3 select the codec branch.
     */
    constructor(target: Any?, handlerLooper: Looper, mode: Int) : super(
        handlerLooper
    ) {
        this.mode = mode
        this.target = target
    }

    /**
     * Always runs on the main looper, and the stored context becomes the parent context of each
     * session coroutine.
     */
    constructor(coroutineContext: CoroutineContext) : super(Looper.getMainLooper()) {
        this.mode = 3
        this.target = coroutineContext
    }

    override fun handleMessage(message: Message) {
        when (mode) {
            0 -> {
                val worker = target as ImageRequest
                val bVal = message.obj
                if (bVal != null) {
                    bVal as List<*>
                }

                val data = message.data
                // Every mode 0 message must carry a jobId, even event 0 and event 4, which never
                // use it.
                val jobId = data.getString("jobId")
                    ?: throw IllegalArgumentException("Handler message doesn't contain an id!")

                // Event 3 reports the float under "progress", 0 reports zero export progress
                // through the worker's callback (which must be a ViewModelCallback), 1 finishes, 2
                // fails with the serializable "throwable", and 4 only logs.
                when (message.what) {
                    3 -> worker.onProgress(jobId, data.getFloat("progress"))
                    0 -> {
                        AppLogger.debug()
                        (worker.callback as ViewModelCallback).invoke(ExportProgress(0.0f))
                    }
                    1 -> worker.onFinished(jobId)
                    4 -> AppLogger.debug()
                    2 -> worker.onError(jobId, data.getSerializable("throwable") as Throwable)
                    else -> Log.e("t", "Unknown event received: ${message.what}")
                }
            }
            1 -> {
                when (message.what) {
                    // These button constants are negative (-1, -2, -3), so they never clash with
                    // the dismiss code 1; the dialog passed on may be null once the weak reference
                    // is cleared.
                    DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL -> {
                        val onClickListener = message.obj as DialogInterface.OnClickListener
                        onClickListener.onClick(
                            (target as WeakReference<DialogInterface>).get(),
                            message.what
                        )
                    }
                    1 -> (message.obj as DialogInterface).dismiss()
                }
            }
            // Only code 1 is handled here; any other code goes to the base Handler.
            2 -> {
                if (message.what == 1) {
                    val workerQueue = target as UploadQueue
                    var queueLength: Int
                    var array: Array<LazyItemsSupport?>
                    do {
                        synchronized(workerQueue.lock) {
                            queueLength = workerQueue.pendingItems.size
                            if (queueLength <= 0) return
                            array = arrayOfNulls<LazyItemsSupport>(queueLength)
                            workerQueue.pendingItems.toArray(array)
                            workerQueue.pendingItems.clear()
                        }
                    } while (queueLength <= 0)
                    // Taking the first pending item always ends in a NullPointerException
                    val firstItem = array[0]
                    throw NullPointerException()
                }
                super.handleMessage(message)
            }
            3 -> {
                if (message.what == 3) {
                    // A missing bundle or key yields an empty string rather than skipping the
                    // update.
                    val messageText = message.data?.getString("SessionUpdateExtra") ?: ""
                    Log.d("SessionLifecycleClient", "Session update received: $messageText")
                    // Each update gets a new scope on the stored context, so updates run
                    // independently of one another.
                    CoroutineScope(target as CoroutineContext).launch(block = SessionUpdateSuspend(messageText, null))
                } else {
                    Log.w("SessionLifecycleClient", "Received unexpected event from the SessionLifecycleService: $message")
                    super.handleMessage(message)
                }
            }

            else -> {
                // For any mode other than 0 to 3, the target must be a CodecWrapper.
                val codecWrapper = target as CodecWrapper
                when (message.what) {
                    0 -> {
                        val bufferInfo = message.obj as BufferInfo
                        try {
                            // Queues a plain buffer at offset 0, taking index, size, timestamp and
                            // flags from the pooled BufferInfo.
                            codecWrapper.codec.queueInputBuffer(
                                bufferInfo.index,
                                0,
                                bufferInfo.size,
                                bufferInfo.presentationTimeUs,
                                bufferInfo.flags
                            )
                        } catch (e: RuntimeException) {
                            // compareAndSet keeps only the first failure: if two queue calls fail
                            // in a row, the second exception is dropped.
                            codecWrapper.pendingRuntimeException.compareAndSet(null, e)
                        }
                        // The BufferInfo goes back to the shared pool whether or not queueing
                        // failed; the pool is shared, so it is locked.
                        synchronized(CodecWrapper.bufferInfoPool) { CodecWrapper.bufferInfoPool.add(bufferInfo) }
                    }

                    1 -> {
                        val bufferInfo = message.obj as BufferInfo
                        try {
                            // Secure queueing is done under queueLock, which plain queueing does
                            // not take.
                            synchronized(CodecWrapper.queueLock) {
                                codecWrapper.codec.queueSecureInputBuffer(
                                    bufferInfo.index,
                                    0,
                                    bufferInfo.cryptoInfo,
                                    bufferInfo.presentationTimeUs,
                                    bufferInfo.flags
                                )
                            }
                        } catch (e: RuntimeException) {
                            codecWrapper.pendingRuntimeException.compareAndSet(null, e)
                        }
                        synchronized(CodecWrapper.bufferInfoPool) { CodecWrapper.bufferInfoPool.add(bufferInfo) }
                    }

                    // Because the looper handles messages in order, a thread released here knows
                    // that every message posted before this one has already run.
                    2 -> codecWrapper.conditionVariable.open()
                    3 -> {
                        // A null bundle is passed straight to setParameters.
                        val parameters = message.obj as Bundle?
                        try {
                            codecWrapper.codec.setParameters(parameters)
                        } catch (e: RuntimeException) {
                            codecWrapper.pendingRuntimeException.compareAndSet(null, e)
                        }
                    }

                    else -> {
                        // Unknown codes are recorded as errors whose message is the code itself,
                        // so code 7 gives "7".
                        codecWrapper.pendingRuntimeException.compareAndSet(null, IllegalStateException("${message.what}"))
                    }
                }
            }
        }
    }

    /**
     * Fixed at construction; selects the branch in handleMessage.
     */
    @JvmField
    val mode: Int

    @JvmField
    var target: Any? = null
}

// Stand-in for CameraX's androidx.camera.video Recorder, PendingRecording and Recording: CameraX is
// not served to this build and a test machine has no camera or microphone. A recording writes its
// file (a header and then bytes for each tick while it runs) and reports Start, then Status every
// 100 ms with the recorded duration, then Finalize, each posted to the given executor as CameraX
// does. A recording that is not fed by a bound camera finalizes with ERROR_SOURCE_INACTIVE.
package androidx.camera.video

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.camera.core.CameraInfo
import androidx.core.util.Consumer
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executor

class Recorder private constructor(val qualitySelector: QualitySelector?) {
    internal var videoCapture: VideoCapture<*>? = null
    private var active: Recording? = null

    fun prepareRecording(context: Context, options: FileOutputOptions) = PendingRecording(this, options.file)

    internal fun start(pending: PendingRecording, executor: Executor, listener: Consumer<VideoRecordEvent>): Recording {
        check(active == null) { "A recording is already in progress" }
        return Recording(this, pending.file, pending.audioEnabled, executor, listener).also {
            active = it
            it.begin(videoCapture?.isBound == true)
        }
    }

    internal fun finished(recording: Recording) {
        if (active === recording) active = null
    }

    class Builder {
        private var qualitySelector: QualitySelector? = null
        fun setQualitySelector(selector: QualitySelector): Builder = apply { qualitySelector = selector }
        fun build() = Recorder(qualitySelector)
    }

    companion object {
        @JvmStatic
        fun getVideoCapabilities(cameraInfo: CameraInfo) = VideoCapabilities(cameraInfo)
    }
}

class PendingRecording internal constructor(private val recorder: Recorder, internal val file: File) {
    internal var audioEnabled = false

    fun withAudioEnabled(): PendingRecording = apply { audioEnabled = true }

    fun start(executor: Executor, listener: Consumer<VideoRecordEvent>): Recording =
        recorder.start(this, executor, listener)
}

class Recording internal constructor(
    private val recorder: Recorder,
    private val file: File,
    val audioEnabled: Boolean,
    private val executor: Executor,
    private val listener: Consumer<VideoRecordEvent>,
) : AutoCloseable {
    private val handler = Handler(Looper.getMainLooper())
    private var startNanos = 0L
    private var pausedNanos = 0L
    private var pausedAt: Long? = null
    private var bytes = 0L
    private var closed = false
    private var out: FileOutputStream? = null

    private val tick = object : Runnable {
        override fun run() {
            if (closed) return
            if (pausedAt == null) {
                // The stub writes blocks of zero bytes, and only the eight-byte marker before
                // them, instead of encoded video as CameraX does.
                write(ByteArray(256))
                post(VideoRecordEvent.Status(stats()))
            }
            handler.postDelayed(this, 100)
        }
    }

    internal fun begin(sourceActive: Boolean) {
        startNanos = SystemClock.elapsedRealtimeNanos()
        out = FileOutputStream(file)
        write("ftypstub".toByteArray())
        post(VideoRecordEvent.Start(stats()))
        if (sourceActive) {
            handler.postDelayed(tick, 100)
        } else {
            finish(VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE)
        }
    }

    fun pause() {
        if (closed || pausedAt != null) return
        pausedAt = SystemClock.elapsedRealtimeNanos()
        post(VideoRecordEvent.Pause(stats()))
    }

    fun resume() {
        val at = pausedAt ?: return
        if (closed) return
        pausedNanos += SystemClock.elapsedRealtimeNanos() - at
        pausedAt = null
        post(VideoRecordEvent.Resume(stats()))
    }

    fun stop() = finish(VideoRecordEvent.Finalize.ERROR_NONE)

    override fun close() = stop()

    private fun finish(error: Int) {
        if (closed) return
        val stats = stats()
        closed = true
        handler.removeCallbacks(tick)
        out?.close()
        recorder.finished(this)
        post(VideoRecordEvent.Finalize(stats, OutputResults(Uri.fromFile(file)), error, null))
    }

    private fun stats(): RecordingStats {
        val now = pausedAt ?: SystemClock.elapsedRealtimeNanos()
        return RecordingStats(if (startNanos == 0L) 0L else now - startNanos - pausedNanos, bytes)
    }

    private fun write(data: ByteArray) {
        out?.write(data)
        bytes += data.size
    }

    private fun post(event: VideoRecordEvent) = executor.execute { listener.accept(event) }
}

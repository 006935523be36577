// Stand-in for LinkedIn LiTr's MediaTransformer (com.linkedin.android.litr:litr is not served): runs
// the track transforms on a worker thread and posts start, progress, completion and errors to the
// listener on the caller's looper. The frame transcoding is a plain sample copy (see Renderer).
package com.linkedin.android.litr

import android.content.Context
import android.media.MediaCodec
import android.os.Handler
import android.os.Looper
import com.linkedin.android.litr.analytics.TrackTransformationInfo
import java.nio.ByteBuffer
import java.util.concurrent.Executors

class MediaTransformer(private val context: Context) {
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * granularity is ignored and progress comes once per track, e.g. 2 tracks give 0.5 then 1.0;
     * no cancel method exists, so onCancelled is never called.
     */
    fun transform(requestId: String, trackTransforms: List<TrackTransform>, listener: TransformationListener, granularity: Int) {
        val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
        executor.execute {
            val infos = trackTransforms.map { TrackTransformationInfo(it.sourceTrack, it.targetFormat) }
            handler.post { listener.onStarted(requestId) }
            try {
                val buffer = ByteBuffer.allocate(1 shl 20)
                val info = MediaCodec.BufferInfo()
                trackTransforms.forEachIndexed { index, transform ->
                    val target = transform.mediaTarget
                    val format = transform.targetFormat ?: transform.mediaSource.getTrackFormat(transform.sourceTrack)
                    target.addTrack(format, transform.targetTrack)
                    // Decoder and encoder are never used: unlike LiTr, nothing is decoded or
                    // re-encoded, only the renderer moves samples.
                    transform.renderer?.renderTrack(transform.mediaSource, transform.sourceTrack, target, transform.targetTrack, buffer, info)
                    val progress = (index + 1).toFloat() / trackTransforms.size
                    handler.post { listener.onProgress(requestId, progress) }
                }
                trackTransforms.map { it.mediaTarget }.distinct().forEach { it.release() }
                trackTransforms.map { it.mediaSource }.distinct().forEach { it.release() }
                handler.post { listener.onCompleted(requestId, infos) }
            } catch (e: Exception) {
                handler.post { listener.onError(requestId, e, infos) }
            }
        }
    }
}

interface TransformationListener {
    fun onStarted(id: String)
    fun onProgress(id: String, progress: Float)
    fun onCompleted(id: String, trackTransformationInfos: List<TrackTransformationInfo>?)
    fun onCancelled(id: String, trackTransformationInfos: List<TrackTransformationInfo>?)
    fun onError(id: String, cause: Throwable?, trackTransformationInfos: List<TrackTransformationInfo>?)
}

/** One source track going to one target track, with its codecs, renderer and output format. */
class TrackTransform(
    val sourceTrack: Int,
    val targetTrack: Int,
    val decoder: com.linkedin.android.litr.codec.Decoder?,
    val encoder: com.linkedin.android.litr.codec.Encoder?,
    val mediaSource: com.linkedin.android.litr.io.MediaSource,
    val mediaTarget: com.linkedin.android.litr.io.MediaTarget,
    val renderer: com.linkedin.android.litr.render.Renderer?,
    val targetFormat: android.media.MediaFormat?,
)

// Stand-in for LiTr's media sources, targets and MediaRange (LiTr is not served): a real
// MediaExtractor over the input limited to a time range, and a real MediaMuxer writing to the
// output uri.
package com.linkedin.android.litr.io

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import com.linkedin.android.litr.exception.MediaTargetException
import java.nio.ByteBuffer

/** A time range in microseconds. */
class MediaRange(val start: Long, val end: Long)

interface MediaSource {
    val orientationHint: Int
    val trackCount: Int
    val selection: MediaRange
    fun getTrackFormat(track: Int): MediaFormat
    fun selectTrack(track: Int)
    fun seekTo(position: Long, mode: Int)
    val sampleTrackIndex: Int
    fun readSampleData(buffer: ByteBuffer, offset: Int): Int
    val sampleTime: Long
    val sampleFlags: Int
    fun advance()
    fun release()
}

class MediaExtractorMediaSource(context: Context, uri: Uri, override val selection: MediaRange) : MediaSource {
    private val extractor = MediaExtractor().apply { setDataSource(context, uri, null) }
    override val orientationHint: Int get() = (0 until trackCount).map { getTrackFormat(it) }
        .firstOrNull { it.containsKey("rotation-degrees") }?.getInteger("rotation-degrees") ?: 0
    override val trackCount: Int get() = extractor.trackCount
    override fun getTrackFormat(track: Int): MediaFormat = extractor.getTrackFormat(track)
    override fun selectTrack(track: Int) = extractor.selectTrack(track)
    override fun seekTo(position: Long, mode: Int) = extractor.seekTo(position, mode)
    override val sampleTrackIndex: Int get() = extractor.sampleTrackIndex
    override fun readSampleData(buffer: ByteBuffer, offset: Int) = extractor.readSampleData(buffer, offset)
    override val sampleTime: Long get() = extractor.sampleTime
    override val sampleFlags: Int get() = extractor.sampleFlags
    override fun advance() { extractor.advance() }
    override fun release() = extractor.release()
}

interface MediaTarget {
    fun addTrack(format: MediaFormat, targetTrack: Int): Int
    fun writeSampleData(targetTrack: Int, buffer: ByteBuffer, info: MediaCodec.BufferInfo)
    fun release()
}

/** Starts the muxer once all trackCount tracks are added; outputFormat 1 is WebM, else MP4. */
class MediaMuxerMediaTarget(context: Context, private val outputUri: Uri, private val trackCount: Int, orientationHint: Int, outputFormat: Int) : MediaTarget {
    private val descriptor = try {
        context.contentResolver.openFileDescriptor(outputUri, "rwt")!!
    } catch (e: Exception) {
        throw MediaTargetException(MediaTargetException.Error.IO_FAILUE, outputUri, outputFormat, e)
    }
    /**
     * Only 1 is kept as WebM; every other outputFormat becomes MP4 (0), although MediaMuxer also
     * takes other output formats, such as 3GPP (2).
     */
    private val muxer = MediaMuxer(descriptor.fileDescriptor, if (outputFormat == 1) 1 else 0).apply { setOrientationHint(orientationHint) }
    private val muxerTracks = IntArray(trackCount)
    private var added = 0

    override fun addTrack(format: MediaFormat, targetTrack: Int): Int {
        muxerTracks[targetTrack] = muxer.addTrack(format)
        if (++added == trackCount) muxer.start()
        return targetTrack
    }

    /**
     * Samples go straight to the muxer, so a sample written before every track is added reaches a
     * MediaMuxer that has not started, which throws IllegalStateException; LiTr's own target
     * queues such samples until the muxer starts.
     */
    override fun writeSampleData(targetTrack: Int, buffer: ByteBuffer, info: MediaCodec.BufferInfo) =
        muxer.writeSampleData(muxerTracks[targetTrack], buffer, info)

    override fun release() {
        muxer.stop()
        muxer.release()
        descriptor.close()
    }
}

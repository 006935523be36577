// Stand-in for LiTr's renderers (LiTr is not served). No frames are decoded, filtered or encoded:
// a renderer copies the track's samples from the source to the target, from the sync sample at or
// before the range start up to the range end.
package com.linkedin.android.litr.render

import android.media.MediaCodec
import android.media.MediaExtractor
import com.linkedin.android.litr.codec.Encoder
import com.linkedin.android.litr.filter.GlFilter
import com.linkedin.android.litr.io.MediaSource
import com.linkedin.android.litr.io.MediaTarget
import java.nio.ByteBuffer

interface Renderer {
    fun renderTrack(source: MediaSource, sourceTrack: Int, target: MediaTarget, targetTrack: Int, buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        val range = source.selection
        source.selectTrack(sourceTrack)
        source.seekTo(range.start, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        while (true) {
            buffer.clear()
            val size = source.readSampleData(buffer, 0)
            if (size < 0 || source.sampleTime > range.end) break
            if (source.sampleTrackIndex == sourceTrack || source.sampleTrackIndex < 0) {
                info.set(0, size, maxOf(0L, source.sampleTime - range.start), source.sampleFlags)
                target.writeSampleData(targetTrack, buffer, info)
            }
            source.advance()
        }
    }
}

class GlVideoRenderer(val filters: List<GlFilter>?) : Renderer

class AudioRenderer(val encoder: Encoder) : Renderer

// Stand-in for LiTr's utility helpers (LiTr is not served).
package com.linkedin.android.litr.utils

import android.media.MediaFormat
import com.linkedin.android.litr.io.MediaSource

object TranscoderUtils {
    /** The track's bitrate if the format has one, else about 4 bits per pixel per second. */
    @JvmStatic
    fun estimateVideoTrackBitrate(source: MediaSource, track: Int): Int {
        val format = source.getTrackFormat(track)
        if (format.containsKey(MediaFormat.KEY_BIT_RATE)) return format.getInteger(MediaFormat.KEY_BIT_RATE)
        return format.getInteger(MediaFormat.KEY_WIDTH) * format.getInteger(MediaFormat.KEY_HEIGHT) * 4
    }
}

object MediaFormatUtils {
    @JvmStatic
    fun getFrameRate(format: MediaFormat, defaultValue: Number): Number =
        if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) format.getNumber(MediaFormat.KEY_FRAME_RATE) ?: defaultValue else defaultValue
}

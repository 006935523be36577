// Stand-in for LiTr's exceptions (LiTr is not served).
package com.linkedin.android.litr.exception

import android.net.Uri

class MediaTargetException(val error: Error, val outputUri: Uri, val outputFormat: Int, cause: Throwable?) :
    Exception("${error.name}: $outputUri", cause) {
    enum class Error { INVALID_PARAMS, IO_FAILUE, NO_OUTPUT_TRACKS }
}

/**
 * Takes a plain message, unlike LiTr's, which takes an Error code.
 */
class TrackTranscoderException(message: String, cause: Throwable?) : Exception(message, cause)

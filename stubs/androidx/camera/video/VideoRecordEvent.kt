// Stand-in for CameraX's androidx.camera.video.VideoRecordEvent, RecordingStats and OutputResults
// (CameraX is not served to this build): what a Recorder reports about a recording.
package androidx.camera.video

import android.net.Uri

/**
 * Unlike CameraX's RecordingStats, this carries no audio stats, only the duration and the bytes
 * recorded.
 */
class RecordingStats internal constructor(val recordedDurationNanos: Long, val numBytesRecorded: Long)

class OutputResults internal constructor(val outputUri: Uri)

/**
 * Unlike CameraX's VideoRecordEvent, events here carry no output options, only the recording
 * stats.
 */
abstract class VideoRecordEvent internal constructor(val recordingStats: RecordingStats) {
    class Start internal constructor(stats: RecordingStats) : VideoRecordEvent(stats)
    class Status internal constructor(stats: RecordingStats) : VideoRecordEvent(stats)
    class Pause internal constructor(stats: RecordingStats) : VideoRecordEvent(stats)
    class Resume internal constructor(stats: RecordingStats) : VideoRecordEvent(stats)
    class Finalize internal constructor(
        stats: RecordingStats,
        val outputResults: OutputResults,
        val error: Int,
        val cause: Throwable?,
    ) : VideoRecordEvent(stats) {
        fun hasError() = error != ERROR_NONE

        companion object {
            const val ERROR_NONE = 0
            const val ERROR_UNKNOWN = 1
            const val ERROR_FILE_SIZE_LIMIT_REACHED = 2
            const val ERROR_INSUFFICIENT_STORAGE = 3
            const val ERROR_SOURCE_INACTIVE = 4
            const val ERROR_INVALID_OUTPUT_OPTIONS = 5
            const val ERROR_ENCODING_FAILED = 6
            const val ERROR_RECORDER_ERROR = 7
            const val ERROR_NO_VALID_DATA = 8
            const val ERROR_DURATION_LIMIT_REACHED = 9
            const val ERROR_RECORDING_GARBAGE_COLLECTED = 10
        }
    }
}

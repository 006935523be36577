package app.camera

import androidx.camera.video.Recording
import androidx.camera.video.VideoRecordEvent
import androidx.core.net.toFile
import androidx.lifecycle.viewModelScope
import app.camera.state.CameraScreenState
import app.camera.state.NotificationSlide
import app.camera2.SwipeDirection
import coroutine.context.logEvent
import app.logging.AppLogger
import app.session.SessionState
import app.zalvalix.storage.Script
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One handler for four sources, chosen by mode: 0 is focus-control values, 1 is loaded scripts, 2
 * is CameraX recording events, and any other mode is screen-state changes. Each mode casts p1 to
 * its own type, so a mismatched mode throws ClassCastException.
 */
class CameraEventHandler(
    private val viewModel: CameraViewModel,
    private val mode: Int
) : (Any?) -> Unit {

    override operator fun invoke(p1: Any?) {
        when (this.mode) {
            // A null value is ignored and leaves the focus controls as they are.
            0 -> (p1 as Int?)?.let { this.viewModel.showFocusControls.value = it }
            1 -> {
                val recording = this.viewModel
                val script: Script? = p1 as Script?
                if (script != null && !script.content.isBlank()) {
                    AppLogger.info()
                    recording.handleEffect(ScriptSelected(script))
                    recording.sendUiEvent(ScrollEvent(null))
                } else {
                    AppLogger.info()
                    recording.handleEffect(ScriptSelected(null))
                }
            }

            2 -> {
                val recording = this.viewModel
                val recordEvent = p1 as VideoRecordEvent
                when (recordEvent) {
                    is VideoRecordEvent.Start -> {
                        AppLogger.info()
                        val fontSize = recording.recordingSettings.value.fontSize
                        val backgroundTransparency =
                            recording.recordingSettings.value.backgroundTransparency
                        val scrollSpeed = recording.recordingSettings.value.scrollSpeed
                        val paramsMap = mapOf(
                            "fontSize" to fontSize,
                            "backgroundTransparency" to backgroundTransparency,
                            "scrollSpeed" to scrollSpeed
                        )
                        logEvent("started_video_recording", paramsMap)
                        // Start only marks STARTING_RECORDING; a later Status event moves the
                        // screen to RECORDING.
                        recording.screenState.value = CameraScreenState.STARTING_RECORDING
                    }

                    is VideoRecordEvent.Finalize -> {
                        AppLogger.info()
                        // Finalize arrives on both success and failure, so the screen returns to
                        // PREVIEWING and the saved scroll position is sent before the error check.
                        recording.screenState.value = CameraScreenState.PREVIEWING
                        recording.sendUiEvent(ScrollEvent(recording.recordingSettings.value.scrollPosition))
                        if (recordEvent.error != 0) {
                            AppLogger.warning()
                            val error = mapOf(
                                "recordedDurationNanos" to recordEvent.recordingStats.recordedDurationNanos,
                                "backgroundTransparency" to recordEvent.recordingStats.numBytesRecorded,
                                "fontSize" to viewModel.recordingSettings.value.fontSize,
                                "backgroundTransparency" to viewModel.recordingSettings.value.backgroundTransparency,
                                "scrollSpeed" to viewModel.recordingSettings.value.scrollSpeed,
                                "error" to recordEvent.error
                            )
                            logEvent("failed_to_record_video", error)
                            val response = error.mapValues { it.toString() }
                            SessionState.current?.track("videoRecordedFailure", response)
                            // The active Recording is closed and cleared so no handle outlives the
                            // failed recording.
                            val currentRecording =
                                recording.recordingState.value as Recording?
                            if (currentRecording != null) {
                                currentRecording.close()
                                recording.recordingState.value = null
                            }
                            // The output file is deleted only for these codes. Other nonzero
                            // codes, such as 5, keep it.
                            when (recordEvent.error) {
                                1, 2, 3, 4, 6, 7, 8, 9, 10 -> {
                                    deleteRecordingFile(recordEvent, recordEvent.error)
                                }
                            }
                        } else {
                            val error = mapOf(
                                "recordedDurationNanos" to recordEvent.recordingStats.recordedDurationNanos,
                                "backgroundTransparency" to recordEvent.recordingStats.numBytesRecorded,
                                "fontSize" to viewModel.recordingSettings.value.fontSize,
                                "backgroundTransparency" to viewModel.recordingSettings.value.backgroundTransparency,
                                "scrollSpeed" to viewModel.recordingSettings.value.scrollSpeed
                            )
                            logEvent("finalized_video_recording", error)
                            val response = error.mapValues { it.toString() }
                            SessionState.current?.track(
                                "videoRecordedSuccess",
                                response
                            )
                            val videoUri = recordEvent.outputResults.outputUri
                            // Conversion truncates to whole milliseconds, so 1,500,999,999 ns
                            // gives 1500 ms.
                            val durationMs = TimeUnit.MILLISECONDS.convert(
                                recordEvent.recordingStats.recordedDurationNanos,
                                TimeUnit.NANOSECONDS
                            )
                            AppLogger.info()
                            videoUri.toString()
                            val scriptUuid =
                                viewModel.recordingSettings.value.script?.uuid
                            val onComplete = RecordingSavedCallback(viewModel, videoUri)
                            // Saving runs on the IO dispatcher inside viewModelScope, so it is
                            // cancelled if the view model is cleared.
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                SaveSessionRecord(
                                    viewModel = viewModel,
                                    videoUri = videoUri,
                                    durationMs = durationMs,
                                    scriptUuid = scriptUuid,
                                    onComplete = onComplete
                                ).invoke()
                            }
                        }
                    }

                    is VideoRecordEvent.Pause -> {
                        logEvent("paused_video_recording")
                        AppLogger.info()
                    }

                    is VideoRecordEvent.Resume -> {
                        logEvent("resumed_video_recording")
                        AppLogger.info()
                    }

                    is VideoRecordEvent.Status -> {
                        // The first Status after a start or a resume moves the screen to
                        // RECORDING. Every Status updates the elapsed duration.
                        if (listOf(
                                CameraScreenState.STARTING_RESUME,
                                CameraScreenState.STARTING_RECORDING
                            ).contains(viewModel.screenState.value)
                        ) {
                            viewModel.screenState.value = CameraScreenState.RECORDING
                        }
                        viewModel.recordingDurationNanos.value = recordEvent.recordingStats.recordedDurationNanos
                    }
                }
            }

            else -> {
                val recording = this.viewModel
                val screenState = p1 as CameraScreenState
                val recordingDuration = recording.recordingDurationNanos
                AppLogger.info()
                screenState.toString()
                // Locale.ROOT keeps the event name independent of the device locale, so PREVIEWING
                // always logs camera_screen_state_previewing.
                val stateName = screenState.name.lowercase(Locale.ROOT)
                logEvent("camera_screen_state_$stateName")
                if (screenState == CameraScreenState.STARTING_RECORDING)
                    recording.sendUiEvent(RecordingStartingEvent)
                // PREVIEWING and OPENING both reset the duration to null. PREVIEWING also slides
                // the notification right.
                if (screenState == CameraScreenState.PREVIEWING) {
                    recording.notificationState.value =
                        NotificationSlide(SwipeDirection.RIGHT)
                    recordingDuration.value = null
                }
                if (screenState == CameraScreenState.OPENING)
                    recordingDuration.value = null
            }
        }
    }

    companion object {
        /**
         * Expects a Finalize event; any other type throws ClassCastException. A blank URI skips
         * deletion. toFile throws for a non-file URI, and the catch only logs it, like a failed
         * delete.
         */
        fun deleteRecordingFile(recordEvent: VideoRecordEvent, error: Int) {
            val videoUri = (recordEvent as VideoRecordEvent.Finalize).outputResults.outputUri
            if (!videoUri.toString().isBlank()) {
                try {
                    val outputUri = recordEvent.outputResults.outputUri
                    if (outputUri.toFile().delete()) {
                        AppLogger.debug()
                    } else {
                        AppLogger.warning()
                    }
                } catch (e: Exception) {
                    e.toString()
                    AppLogger.warning()
                    return
                }
            }
        }
    }
}

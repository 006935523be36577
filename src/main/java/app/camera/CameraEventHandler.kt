/*
 * Routes one untyped callback value to one of four behaviours chosen by mode: 0 forwards an
 * exposure index, 1 sets or clears the script, 2 reacts to CameraX VideoRecordEvent updates, and
 * any other mode treats the value as a new CameraPhase. Each branch casts p1 to the type its mode
 * expects, so a value that does not match the mode fails the cast. The recording branch moves
 * screenStateHolder through STARTING_RECORDING, RECORDING and PREVIEWING and logs analytics with
 * the current text settings. On a successful finalize it hands the file to SaveSessionRecord on
 * the IO dispatcher, and the companion's deleteRecordingFile removes output after listed failure
 * codes.
 */
package app.camera

import androidx.camera.video.Recording
import androidx.camera.video.VideoRecordEvent
import androidx.core.net.toFile
import androidx.lifecycle.viewModelScope
import app.camera.event.CameraSettingsEvent
import app.camera.event.ExposureIndexChanged
import app.camera.event.VideoSaved
import app.camera.model.CameraPhase
import app.camera.model.VideoSavedHidden
import app.camera.style.SlideDirection
import coroutine.context.logEvent
import app.logging.AppLogger
import app.zalvalix.storage.Script
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements (Any?) -> Unit so an instance can be passed wherever a plain callback is expected;
 * mode fixes which branch of invoke runs for the life of the instance.
 */
class CameraEventHandler(
    private val viewModel: CameraViewModel,
    private val mode: Int
) : (Any?) -> Unit {

    override operator fun invoke(p1: Any?) {
        when (this.mode) {
            // A null index is skipped by the safe call; any other value becomes an
            // ExposureIndexChanged action.
            0 -> (p1 as Int?)?.let { this.viewModel.handleCameraAction(ExposureIndexChanged(it)) }
            1 -> {
                val recording = this.viewModel
                val script: Script? = p1 as Script?
                if (script != null && !script.description.isBlank()) {
                    AppLogger.info()
                    recording.handleSettingEvent(CameraSettingsEvent.SetScript(script))
                } else {
                    AppLogger.info()
                    recording.handleSettingEvent(CameraSettingsEvent.SetScript(null))
                }
            }

            2 -> {
                val recording = this.viewModel
                // Unlike modes 0 and 1, this cast is not nullable, so a null value throws here.
                val recordEvent = p1 as VideoRecordEvent
                when (recordEvent) {
                    is VideoRecordEvent.Start -> {
                        AppLogger.info()
                        val fontSize = recording.zalvalixSettingsHolder.value.fontSize
                        val backgroundTransparency =
                            recording.zalvalixSettingsHolder.value.backgroundTransparency
                        val scrollSpeed = recording.zalvalixSettingsHolder.value.scrollSpeed
                        val paramsMap = mapOf(
                            "fontSize" to fontSize,
                            "backgroundTransparency" to backgroundTransparency,
                            "scrollSpeed" to scrollSpeed
                        )
                        logEvent("started_video_recording", paramsMap)
                        // Start only marks the phase as starting; the Status branch below later
                        // promotes it to RECORDING.
                        recording.screenStateHolder.value = CameraPhase.STARTING_RECORDING
                    }

                    is VideoRecordEvent.Finalize -> {
                        AppLogger.info()
                        // The phase returns to PREVIEWING before the error check, so the screen
                        // leaves recording whether or not finalisation succeeded.
                        recording.screenStateHolder.value = CameraPhase.PREVIEWING
                        // In CameraX a Finalize error of zero is ERROR_NONE; any other code takes
                        // this failure path.
                        if (recordEvent.error != 0) {
                            AppLogger.warning()
                            val error = mapOf(
                                "recordedDurationNanos" to recordEvent.recordingStats.recordedDurationNanos,
                                "numBytesRecorded" to recordEvent.recordingStats.numBytesRecorded,
                                "fontSize" to viewModel.zalvalixSettingsHolder.value.fontSize,
                                "backgroundTransparency" to viewModel.zalvalixSettingsHolder.value.backgroundTransparency,
                                "scrollSpeed" to viewModel.zalvalixSettingsHolder.value.scrollSpeed,
                                "error" to recordEvent.error
                            )
                            logEvent("failed_to_record_video", error)
                            val currentRecording =
                                recording.recordingsManager.recording
                            // The held Recording is closed and the reference cleared so the
                            // manager no longer points at a finished recording.
                            if (currentRecording != null) {
                                currentRecording.close()
                                recording.recordingsManager.recording = null
                            }
                            when (recordEvent.error) {
                                // Only these error codes delete the output file; any other nonzero
                                // code keeps whatever was written.
                                1, 2, 3, 4, 6, 7, 8, 9, 10 -> {
                                    deleteRecordingFile(recordEvent, recordEvent.error)
                                }
                            }
                        } else {
                            val error = mapOf(
                                "recordedDurationNanos" to recordEvent.recordingStats.recordedDurationNanos,
                                "numBytesRecorded" to recordEvent.recordingStats.numBytesRecorded,
                                "fontSize" to viewModel.zalvalixSettingsHolder.value.fontSize,
                                "backgroundTransparency" to viewModel.zalvalixSettingsHolder.value.backgroundTransparency,
                                "scrollSpeed" to viewModel.zalvalixSettingsHolder.value.scrollSpeed
                            )
                            logEvent("finalized_video_recording", error)
                            val videoUri = recordEvent.outputResults.outputUri
                            // Example: 2_500_000_000 ns of recorded time gives 2500 ms;
                            // TimeUnit.convert truncates, so 999_999 ns gives 0 ms.
                            val durationMs = TimeUnit.MILLISECONDS.convert(
                                recordEvent.recordingStats.recordedDurationNanos,
                                TimeUnit.NANOSECONDS
                            )
                            AppLogger.info()
                            videoUri.toString()
                            val scriptUuid =
                                viewModel.zalvalixSettingsHolder.value.script?.uuid
                            // The lambda emits the VideoSaved effect for this URI and returns
                            // true; SaveSessionRecord receives it as its completion callback.
                            val onComplete = { viewModel.handleEffect(VideoSaved(videoUri)); true }
                            // Saving runs on Dispatchers.IO inside viewModelScope, so it is
                            // cancelled if the view model is cleared before it finishes.
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                SaveSessionRecord(
                                    viewModel,
                                    videoUri,
                                    durationMs,
                                    scriptUuid,
                                    onComplete
                                ).run()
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
                        // Only a phase still starting a recording or resume is promoted to
                        // RECORDING; the check reads recordingState while the write goes to
                        // screenStateHolder.
                        if (listOf(
                                CameraPhase.STARTING_RESUME,
                                CameraPhase.STARTING_RECORDING
                            ).contains(viewModel.recordingState.value)
                        ) {
                            viewModel.screenStateHolder.value = CameraPhase.RECORDING
                        }
                        // Every Status event updates the elapsed time, whatever the current phase.
                        viewModel.recordingDurationNanos.value = recordEvent.recordingStats.recordedDurationNanos
                    }
                }
            }

            else -> {
                val recording = this.viewModel
                val screenState = p1 as CameraPhase
                val recordingDuration = recording.recordingDurationNanos
                AppLogger.info()
                screenState.toString()
                // Example: PREVIEWING logs camera_screen_state_previewing; Locale.ROOT keeps the
                // lowercasing the same on every device language.
                val stateName = screenState.name.lowercase(Locale.ROOT)
                logEvent("camera_screen_state_$stateName")
                // Returning to preview also hides the saved-video banner with a rightward slide
                // and clears the elapsed time; OPENING below clears only the time.
                if (screenState == CameraPhase.PREVIEWING) {
                    recording.videoSavedStream.value =
                        VideoSavedHidden(SlideDirection.RIGHT)
                    recordingDuration.value = null
                }
                if (screenState == CameraPhase.OPENING)
                    recordingDuration.value = null
            }
        }
    }

    companion object {
        /**
         * Expects a Finalize event; any other VideoRecordEvent subtype fails the cast.
         */
        fun deleteRecordingFile(recordEvent: VideoRecordEvent, error: Int) {
            val videoUri = (recordEvent as VideoRecordEvent.Finalize).outputResults.outputUri
            // A blank URI string skips deletion entirely.
            if (!videoUri.toString().isBlank()) {
                try {
                    val outputUri = recordEvent.outputResults.outputUri
                    // toFile accepts only file-scheme URIs, so any other scheme throws into the
                    // catch; a false result from delete is only logged.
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

/*
 * Drives the camera recording screen: it turns camera effects, preview stream updates, setting
 * events and user actions into state held in a few MutableStateHolder objects, and the UI observes
 * those holders through DerivedStateFlow views. The phase holder and the preview holder are the
 * central state, and nearly every derived flag is computed from one or both of them. Camera and
 * quality choices are read from and written to CameraPreferences, and text settings are stored
 * through saveSetting. Recording is a toggle in startRecording: a press from an idle preview first
 * enters a countdown, and the CountdownComplete effect then starts the recorder.
 */
package app.camera

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.camera.contract.CameraAction
import app.camera.contract.CameraEffect
import app.camera.contract.PreviewStreamState
import app.camera.event.BackButtonClicked
import app.camera.event.CameraButtonClicked
import app.camera.event.CameraNavigationEvent
import app.camera.event.CameraSettingsEvent
import app.camera.event.CapabilitiesFetched
import app.camera.event.CountdownComplete
import app.camera.event.ExposureCompensationInitialised
import app.camera.event.ExposureIndexChanged
import app.camera.event.ExposureNotSupported
import app.camera.event.FlipCameraClicked
import app.camera.event.FocusGestureEnded
import app.camera.event.FocusGestureStarted
import app.camera.event.HideVideoSavedNotification
import app.camera.event.NavigateBack
import app.camera.event.PreviewStreamIdle
import app.camera.event.PreviewStreaming
import app.camera.event.QualitySelected
import app.camera.event.ResetCameraState
import app.camera.event.TapToFocus
import app.camera.event.VideoSaved
import app.camera.model.CameraPhase
import app.camera.model.CameraUiState
import app.camera.model.ExposureState
import app.camera.model.IdleInteraction
import app.camera.model.InteractionState
import app.camera.model.ZalvalixSettings
import app.camera.model.ZalvalixState
import app.camera.model.VideoNotificationState
import app.camera.model.VideoSavedHidden
import app.camera.model.VideoSavedShown
import app.camera.style.SlideDirection
import app.camera2.TextAlignment
import app.logging.AppLogger
import app.dialog.DialogViewModel
import app.dispatch2.CameraController
import app.scripts.data.ScriptRepository
import app.scripts.data.VideoRepository
import app.scrolling.ScrollingTextScreenState
import app.state.DerivedStateFlow
import app.state.MutableStateHolder
import app.ui.support.LazyItemsSupport
import coroutine.context.logEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

class CameraViewModel(
    val videoRepository: VideoRepository,
    val scriptRepository: ScriptRepository,
    val dataStoreManager: CameraPreferences,
    savedStateHandle: SavedStateHandle,
) : DialogViewModel() {

    /** Running focus-indicator reset job, cancelled and restarted by focus gestures. */
    var recordingJob: Job? = null

    /** Camera capability index restored from saved state. */
    var selectedCameraCapabilityIndex: Int? = null

    /** Script id restored from saved state. */
    var scriptId: UUID? = null

    /**
     * MutableSharedFlow with no replay buffer, so an event emitted while nothing is collecting is
     * dropped rather than delivered later.
     */
    private val navigationEventsFlow = MutableSharedFlow<CameraNavigationEvent>()
    val navigationEvents: SharedFlow<CameraNavigationEvent> = navigationEventsFlow

    /**
     * Core phase/lifecycle manager.
     * Single source of truth for what the camera is doing right now.
     */
    val screenStateHolder = MutableStateHolder(CameraPhase.OPENING)

    /** Current camera screen phase. */
    val recordingState: MutableStateHolder<CameraPhase> = screenStateHolder

    /**
     * Starts idle; any non-idle interaction blocks the camera button, pauses the scrolling text
     * and hides the text controls.
     */
    private val interactionStateHolder = MutableStateHolder<InteractionState>(IdleInteraction)
    val interactionState: MutableStateHolder<InteractionState> = interactionStateHolder

    /**
     * Core preview & capability manager.
     * Single source of truth for capabilities, selected camera, quality and exposure state.
     */
    val previewStateHolder = MutableStateHolder<CameraUiState?>(null)
    val previewState: MutableStateHolder<CameraUiState?> = previewStateHolder

    /**
     * Null means no focus indicator; a tap sets a point, and it is cleared again by the delayed
     * reset job or by a camera flip.
     */
    private val focusRequestStream = MutableStateFlow<FocusRequest?>(null)
    val focusRequests: StateFlow<FocusRequest?> = focusRequestStream

    /** Selected camera index, persisted through the saved state provider. */
    val cameraConfigHolder = MutableStateHolder<Int?>(null)

    /**
     * Keeps cameraConfigHolder equal to the selected index in the preview state, so it becomes
     * null whenever the preview state is reset to null.
     */
    init {
        DerivedStateFlow(previewState) { state -> state?.selectedIndex }
            .observe { index -> cameraConfigHolder.value = index }
    }

    /**
     * Null means no message; the observer in the second init block clears it each time the phase
     * returns to OPENING.
     */
    private val uiMessageState = MutableStateFlow<UiMessage?>(null)
    val uiMessage: StateFlow<UiMessage?> = uiMessageState

    /**
     * Controls are offered only while PREVIEWING or PAUSED, so they stay hidden while opening,
     * counting down, flipping or actively recording.
     */
    val canShowControls = DerivedStateFlow(recordingState) { phase ->
        phase in listOf(CameraPhase.PREVIEWING, CameraPhase.PAUSED)
    }

    /** Shown or hidden state of the "video saved" notification. */
    val videoSavedStream = MutableStateHolder<VideoNotificationState>(VideoSavedHidden(SlideDirection.RIGHT))

    /**
     * Yields null while RECORDING, so a shown notification is held back during a recording and
     * appears again once the phase changes.
     */
    val videoSavedNotification = DerivedStateFlow(videoSavedStream, recordingState) { notification, phase ->
        notification.takeIf { phase != CameraPhase.RECORDING }
    }

    /**
     * A missing preview state counts as zero cameras, so flipping is offered only once more than
     * one capability is known.
     */
    val canFlipCamera = DerivedStateFlow(previewState) { state -> state?.cameraCapabilities?.size ?: 0 }
        .map { count -> count > 1 }

    val availableQualities = DerivedStateFlow(previewState) { state -> state?.availableQualities }

    val selectedQuality = DerivedStateFlow(previewState) { state -> state?.selectedQuality }

    val exposureState = DerivedStateFlow(previewState) { state -> state?.exposure }

    /**
     * PAUSED counts as recording here, so settings stay locked during a paused recording as well.
     */
    val isRecording = DerivedStateFlow(recordingState) { phase ->
        phase == CameraPhase.RECORDING || phase == CameraPhase.PAUSED
    }

    val canChangeSettings = DerivedStateFlow(isRecording) { recording -> !recording }

    /**
     * Property initializers and init blocks run in declaration order, so this observer is attached
     * only after the derived flows above it exist.
     */
    init {
        DerivedStateFlow(recordingState) { phase -> phase == CameraPhase.OPENING }
            .observe { opening -> if (opening) uiMessageState.value = null }
    }

    /**
     * While this is true the capture button is hidden; a camera button press during the countdown
     * cancels it back to PREVIEWING.
     */
    val isCountingDown = DerivedStateFlow(recordingState) { phase -> phase == CameraPhase.COUNTING_DOWN }

    val showCaptureButton = DerivedStateFlow(isCountingDown) { countingDown -> !countingDown }

    val isPreviewing = DerivedStateFlow(recordingState) { phase -> phase == CameraPhase.PREVIEWING }

    /** Script text display settings (script, font size, alignment, font, scroll speed, transparency). */
    val zalvalixSettingsHolder = MutableStateHolder(
        ZalvalixSettings(null, 26, DEFAULT_TEXT_ALIGNMENT, null, DEFAULT_SCROLL_SPEED, 0.5f),
    )

    /**
     * The scrolling flag is true only while RECORDING with no active interaction, so the text
     * stops during a pause or a gesture and resumes afterwards.
     */
    val zalvalixState = DerivedStateFlow(
        DerivedStateFlow(recordingState, interactionState) { phase, interaction ->
            phase == CameraPhase.RECORDING && interaction == IdleInteraction
        },
        zalvalixSettingsHolder,
    ) { scrolling, settings ->
        ZalvalixState(settings, scrolling)
    }

    val scrollSpeed = DerivedStateFlow(zalvalixState) { state -> state.scrollSpeed }

    /**
     * The text settings controls appear only in PREVIEWING with an idle interaction, which keeps
     * them hidden for the whole recording.
     */
    val showZalvalixControls = DerivedStateFlow(recordingState, interactionState) { phase, interaction ->
        phase == CameraPhase.PREVIEWING && interaction == IdleInteraction
    }

    val zalvalixUiState = DerivedStateFlow<ScrollingTextScreenState>(zalvalixState, recordingState, interactionState, showZalvalixControls)

    /**
     * The provider is registered under the same key that is read just below, so a bundle written
     * by it before process death is returned here on restore.
     */
    init {
        // Register state provider for process death recovery
        savedStateHandle.setSavedStateProvider(
            "camera_state",
            CameraSavedStateProvider(cameraConfigHolder, zalvalixSettingsHolder),
        )
        val bundle = savedStateHandle.get<Bundle>("camera_state")
        val restoredState: CameraSavedState?
        if (bundle != null) {
            // A missing, null or malformed id string makes UUID.fromString throw, and the catch
            // turns that into no restored script.
            val restoredScriptId = if (bundle.containsKey("script_id")) {
                try {
                    UUID.fromString(bundle.getString("script_id"))
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            // The key is checked before getInt, because getInt would return 0 for an absent key
            // and silently select the first camera.
            val restoredIndex = if (bundle.containsKey("selectedCameraCapabilityIndex")) {
                bundle.getInt("selectedCameraCapabilityIndex")
            } else {
                null
            }
            restoredState = CameraSavedState(restoredScriptId, restoredIndex)
            AppLogger.verbose()
        } else {
            AppLogger.verbose()
            restoredState = null
        }
        // The restored camera index is only a fallback: CapabilitiesFetched prefers a current
        // selection or an index stored in CameraPreferences.
        if (restoredState != null) {
            selectedCameraCapabilityIndex = restoredState.preferredSelectedCameraCapabilityIndex
            AppLogger.debug()
            val savedScriptId = restoredState.scriptId
            if (savedScriptId != null) {
                AppLogger.debug()
                scriptId = savedScriptId
            }
        }
        // The text settings kept from earlier sessions replace the defaults.
        viewModelScope.launch { CameraPreferencesApplier(this@CameraViewModel).apply() }
        // Runs only when a script id was restored and the repository still finds that script, and
        // it goes through SetScript so the same logging and state update apply.
        viewModelScope.launch {
            val id = scriptId ?: return@launch
            val script = scriptRepository.getScriptByUuid(id) ?: return@launch
            handleSettingEvent(CameraSettingsEvent.SetScript(script))
        }
    }

    /** Holds the active recording, if any. */
    val recordingsManager = CameraController()

    /** Recording events from the recorder: phases, analytics, saving or deleting the file. */
    val recordingCallback: (VideoRecordEvent) -> Unit = CameraEventHandler(this, 2)

    /** Elapsed time of the running recording, null when none runs. */
    val recordingDurationNanos = MutableStateHolder<Long?>(null)

    /**
     * Handle the effect stream from the camera.
     * Effects are discrete, one-time events (capabilities, exposure support, etc.).
     */
    fun handleEffect(effect: CameraEffect) {
        // Every branch below reads and writes this one holder, keeping capabilities, selection,
        // quality and exposure in a single state object.
        val holder = previewStateHolder
        when (effect) {
            is CapabilitiesFetched -> {
                // runBlocking blocks the calling thread until the DataStore read ends; a stored
                // index replaces any index restored from saved state.
                runBlocking {
                    dataStoreManager.loadCapabilityIndex()?.let { selectedCameraCapabilityIndex = it }
                }
                val current = holder.value
                // The index comes from the current selection, then the stored or restored index,
                // then 0, and is wrapped by the capability count; for example, index 3 with 2
                // capabilities becomes 3 % 2 = 1.
                val previousIndex = current?.selectedIndex ?: (selectedCameraCapabilityIndex ?: 0)
                val capabilities = effect.capabilities

                // Ensure selectedIndex is valid for this new set of capabilities
                val safeIndex = previousIndex % capabilities.size
                var qualityIndex: Int? = null
                // The quality for the chosen camera is loaded synchronously so the new state
                // already carries it; null leaves the quality choice to CameraUiState.
                runBlocking { qualityIndex = dataStoreManager.loadQualityIndexForCamera(safeIndex) }
                AppLogger.debug()

                val unifiedState = CameraUiState(
                    selectedIndex = safeIndex,
                    cameraCapabilities = capabilities,
                    qualityIndex = qualityIndex,
                    exposure = ExposureState.Unknown,
                )

                logEvent(
                    "camera_capabilities_fetched",
                    mapOf(
                        "cameraCapabilities" to capabilities.toString(),
                        "selectedCameraCapabilityIndex" to safeIndex.toString(),
                        "selectedCameraCapability" to capabilities[safeIndex].toString(),
                        "selectedQuality" to unifiedState.selectedQuality.toString(),
                        "availableQualities" to unifiedState.availableQualities.toString(),
                    ),
                )

                // The state is published only after logging, and exposure starts as Unknown until
                // an exposure effect reports support.
                holder.value = unifiedState
            }

            is ResetCameraState -> {
                logEvent("reset_camera_state")
                // Clearing the state also clears cameraConfigHolder, and switching to OPENING
                // clears the UI message through the init observers.
                holder.value = null
                screenStateHolder.value = CameraPhase.OPENING
            }

            is VideoSaved -> {
                logEvent("video_saved")
                // The saved video is stored right away, but videoSavedNotification keeps it hidden
                // while the phase is RECORDING.
                videoSavedStream.value = VideoSavedShown(effect.savedVideo)
            }

            is CountdownComplete -> {
                logEvent("countdown_complete")
                val videoCapture = effect.videoCapture
                val appContext = effect.context
                // The recorder can start only when both the context and the capture use case
                // arrived with the effect; otherwise the phase falls back to PREVIEWING.
                if (appContext != null && videoCapture != null) {
                    startRecording(appContext, videoCapture)
                    return
                }
                AppLogger.warn()
                screenStateHolder.value = CameraPhase.PREVIEWING
            }

            ExposureNotSupported -> {
                logEvent("exposure_not_supported")
                val current = holder.value
                // With no preview state yet, the safe call keeps the state null and this report is
                // not kept.
                holder.value = current?.copy(exposure = ExposureState.NotSupported)
            }

            is ExposureCompensationInitialised -> {
                logEvent("exposure_compensation_initialised")
                val current = holder.value
                holder.value = current?.copy(
                    exposure = ExposureState.Supported(effect.initialIndex, effect.range, effect.step),
                )
            }
        }
    }

    /**
     * Handle preview stream state updates.
     */
    fun handlePreviewStreamState(state: PreviewStreamState) {
        // Only streaming changes the phase; this is how OPENING and FLIPPING_CAMERA_DIRECTION end
        // in PREVIEWING, while idle is just logged.
        when (state) {
            is PreviewStreamIdle -> {
                logEvent("preview_stream_idle")
            }
            is PreviewStreaming -> {
                logEvent("preview_stream_streaming")
                screenStateHolder.value = CameraPhase.PREVIEWING
            }
        }
    }

    /**
     * Handle all user setting events.
     */
    fun handleSettingEvent(event: CameraSettingsEvent) {
        val settingsHolder = zalvalixSettingsHolder
        when (event) {
            is CameraSettingsEvent.SetScript -> {
                logEvent("camera_screen_set_script")
                // Update events change only the shown settings and Set events only store a value,
                // so a slider can update live and store once; the script is never stored here.
                settingsHolder.value = settingsHolder.value.copy(script = event.script)
            }
            is CameraSettingsEvent.UpdateFont -> {
                settingsHolder.value = settingsHolder.value.copy(font = event.font)
            }
            is CameraSettingsEvent.UpdateTextAlignment -> {
                val alignment = event.alignment.toString()
                logEvent("update_text_alignment", mapOf("textAlignment" to alignment))
                settingsHolder.value = settingsHolder.value.copy(alignment = event.alignment)
                // The alignment is stored by its toString text, the same string that is logged
                // above.
                saveSetting { it[CameraPreferenceKeys.textAlignment] = alignment }
            }
            is CameraSettingsEvent.UpdateFontSize -> {
                settingsHolder.value = settingsHolder.value.copy(fontSize = event.fontSize)
            }
            is CameraSettingsEvent.SetFontSize -> {
                val fontSize = event.fontSize
                logEvent("set_font_size", mapOf("fontSize" to fontSize))
                // Only stored; the shown font size changes through UpdateFontSize.
                saveSetting { it[CameraPreferenceKeys.fontSizeSp] = fontSize }
            }
            is CameraSettingsEvent.UpdateBackgroundTransparency -> {
                settingsHolder.value = settingsHolder.value.copy(backgroundTransparency = event.transparency)
            }
            is CameraSettingsEvent.UpdateScrollSpeed -> {
                val value = event.speed
                // Defensive validation lives in the VM to prevent extreme settings.
                if (!(value < 0.0004f) && !(value > 0.015100001f)) {
                    // The speed is converted to a level by scaleToIndex and back by
                    // elevationForLevel, so the kept value is the one elevationForLevel gives for
                    // that level.
                    settingsHolder.value = settingsHolder.value.copy(
                        scrollSpeed = LazyItemsSupport.elevationForLevel(LazyItemsSupport.scaleToIndex(value)),
                    )
                    return
                }
                AppLogger.warn()
            }
            is CameraSettingsEvent.SetScrollSpeed -> {
                // A null speed stores the speed currently in effect, which is how the step events
                // below persist their result.
                val speed = event.speed ?: zalvalixState.value.scrollSpeed
                logEvent("set_scroll_speed", mapOf("scrollSpeed" to speed))
                saveSetting { it[CameraPreferenceKeys.scrollingTextSpeed] = speed }
            }
            is CameraSettingsEvent.SetBackgroundTransparency -> {
                val transparency = event.transparency
                logEvent("set_background_transparency", mapOf("backgroundTransparency" to transparency))
                saveSetting { it[CameraPreferenceKeys.backgroundAlpha] = transparency }
            }
            // Steps one level down. The update runs first so the new speed is applied (or rejected
            // at the range limits), and SetScrollSpeed then logs and stores the speed in effect.
            CameraSettingsEvent.DecreaseScrollSpeed -> {
                val stepValue = LazyItemsSupport.elevationForLevel(
                    LazyItemsSupport.scaleToIndex(zalvalixState.value.scrollSpeed) - 1,
                )
                handleSettingEvent(CameraSettingsEvent.UpdateScrollSpeed(stepValue))
                handleSettingEvent(CameraSettingsEvent.SetScrollSpeed(null))
            }
            CameraSettingsEvent.IncreaseScrollSpeed -> {
                val stepValue = LazyItemsSupport.elevationForLevel(
                    LazyItemsSupport.scaleToIndex(zalvalixState.value.scrollSpeed) + 1,
                )
                handleSettingEvent(CameraSettingsEvent.UpdateScrollSpeed(stepValue))
                handleSettingEvent(CameraSettingsEvent.SetScrollSpeed(null))
            }
        }
    }

    /**
     * Handle all camera action events.
     */
    fun handleCameraAction(action: CameraAction) {
        // The controller holds the one active recording, and its presence decides whether a press
        // stops a recording or starts a countdown.
        val manager = recordingsManager
        when (action) {
            is CameraButtonClicked -> {
                logEvent("camera_button_clicked")
                // A second press during the countdown cancels it, and no recording is started.
                if (recordingState.value == CameraPhase.COUNTING_DOWN) {
                    screenStateHolder.value = CameraPhase.PREVIEWING
                    return
                }
                // A press is accepted only in these phases and only when no gesture is in
                // progress; other phases ignore it.
                if (listOf(CameraPhase.PREVIEWING, CameraPhase.RECORDING, CameraPhase.PAUSED)
                        .contains(recordingState.value) &&
                    interactionState.value == IdleInteraction
                ) {
                    // With a recording running, startRecording closes it; without one the
                    // countdown starts, and CountdownComplete later starts the recording.
                    if (manager.recording != null) {
                        startRecording(action.context, action.videoCapture)
                        return
                    }
                    screenStateHolder.value = CameraPhase.COUNTING_DOWN
                }
            }

            is FlipCameraClicked -> {
                logEvent("camera_flipped_clicked")
                val config = previewState.value
                if (config == null) {
                    AppLogger.warn()
                    logEvent("could_not_process_flip_camera_clicked")
                    return
                }
                // The focus point refers to the old camera, so it is dropped before switching.
                focusRequestStream.value = null
                // The index wraps around the capability list; for example, with 2 cameras index 1
                // goes to (1 + 1) % 2 = 0.
                val nextIndex = (config.selectedIndex + 1) % config.cameraCapabilities.size
                runBlocking { dataStoreManager.saveQualityIndexForCamera(nextIndex) }
                var qualityIndex: Int? = null
                // The quality saved for the next camera is loaded synchronously, and exposure
                // returns to Unknown until the new camera reports it.
                runBlocking { qualityIndex = dataStoreManager.loadQualityIndexForCamera(nextIndex) }
                previewStateHolder.value = config.copy(
                    qualityIndex = qualityIndex,
                    selectedIndex = nextIndex,
                    exposure = ExposureState.Unknown,
                )

                // Set phase to indicate flipping
                screenStateHolder.value = CameraPhase.FLIPPING_CAMERA_DIRECTION
            }

            is QualitySelected -> {
                val config = previewState.value
                if (config == null) {
                    AppLogger.warn()
                    logEvent("could_not_process_camera_quality_selected")
                    return
                }
                val qualityIndex = action.qualityIndex
                logEvent(
                    "camera_quality_selected",
                    mapOf(
                        "qualityIndex" to qualityIndex,
                        "selectedCameraCapabilityIndex" to config.selectedIndex,
                    ),
                )
                runBlocking {
                    dataStoreManager.dataStore.edit {
                        // The key includes the camera index, so each camera keeps its own quality;
                        // camera 1 uses selectedQualityIndexForCamera1.
                        it[intPreferencesKey("selectedQualityIndexForCamera${config.selectedIndex}")] = action.qualityIndex
                    }
                }
                // Exposure goes back to Unknown until a new ExposureCompensationInitialised or
                // ExposureNotSupported effect sets it.
                previewStateHolder.value = config.copy(
                    qualityIndex = qualityIndex,
                    exposure = ExposureState.Unknown,
                )
            }

            is HideVideoSavedNotification -> {
                logEvent("hide_video_saved_notification")
                // The swipe direction is kept in the hidden state, so the notification's exit can
                // follow the direction it was dismissed in.
                videoSavedStream.value = VideoSavedHidden(action.direction)
            }

            is BackButtonClicked -> {
                // The phase name is logged before the branch is chosen, so the log shows the phase
                // the press arrived in.
                val phaseName = recordingState.value.toString()
                logEvent("camera_screen_back_button_clicked", mapOf("screenState" to phaseName))
                // Phases are grouped by their declaration order in CameraPhase
                when (recordingState.value.ordinal) {
                    // These values are CameraPhase ordinals, so reordering or inserting enum
                    // entries changes which branch each phase takes; ordinals absent from every
                    // list fall through to the no-op branch.
                    0, 1, 10, 11 -> handleSwipe(NavigateBack)
                    2, 3, 4, 6, 7, 8, 9 -> {
                        val recording = manager.recording
                        if (recording != null) {
                            // The recording is closed and dropped from the controller; unlike
                            // startRecording, this branch does not change the phase itself.
                            recording.close()
                            manager.recording = null
                        }
                    }
                    // Ordinal 5 only goes back to PREVIEWING, with no recording closed or
                    // navigation emitted.
                    5 -> screenStateHolder.value = CameraPhase.PREVIEWING
                    else -> {}
                }
            }

            is ExposureIndexChanged -> {
                val current = previewState.value
                if (current != null) {
                    val exposure = current.exposure
                    // Changes are applied only when exposure compensation is supported; Unknown
                    // and NotSupported ignore them.
                    if (exposure is ExposureState.Supported) {
                        val latest = previewState.value
                        if (latest != null) {
                            val range = exposure.range
                            // The requested index is clamped to the supported range; for example,
                            // with range -2..2, index 5 becomes 2 and index -4 becomes -2.
                            previewStateHolder.value = latest.copy(
                                exposure = ExposureState.Supported(action.index.coerceIn(range), range, exposure.step),
                            )
                        }
                    }
                }
            }

            is TapToFocus -> {
                logEvent("camera_tap_to_focus")
                // Cancelling the previous reset job before launching a new one makes only the
                // newest tap's timer clear the point.
                focusRequestStream.value = FocusRequest(action.x, action.y)
                recordingJob?.cancel()
                recordingJob = viewModelScope.launch {
                    delay(FOCUS_RESET_DELAY_MILLIS)
                    focusRequestStream.value = null
                }
            }

            FocusGestureStarted -> {
                // The pending reset is cancelled so the focus indicator stays visible for the
                // whole gesture.
                recordingJob?.cancel()
            }

            FocusGestureEnded -> {
                recordingJob?.cancel()
                // Ending the gesture restarts the full delay, so the point is cleared
                // FOCUS_RESET_DELAY_MILLIS after the gesture ends.
                recordingJob = viewModelScope.launch {
                    delay(FOCUS_RESET_DELAY_MILLIS)
                    focusRequestStream.value = null
                }
            }
        }
    }

    /** Keeps a chosen text setting in the camera_preferences DataStore for the next start. */
    private fun saveSetting(write: (androidx.datastore.preferences.core.MutablePreferences) -> Unit) {
        // Unlike the runBlocking writes above, this returns at once and the DataStore edit runs in
        // viewModelScope, so it is cancelled if the scope is cleared first.
        viewModelScope.launch { dataStoreManager.dataStore.edit { write(it) } }
    }

    /**
     * Emits a navigation event to the screen.
     */
    fun handleSwipe(event: CameraNavigationEvent) {
        // emit runs inside a launched coroutine, so callers return at once while the event reaches
        // any current collector.
        viewModelScope.launch {
            navigationEventsFlow.emit(event)
        }
    }

    /**
     * Stops the active recording, or starts a new one into the app's "recordedVideos" directory.
     */
    fun startRecording(context: Context, videoCapture: VideoCapture<Recorder>) {
        val manager = recordingsManager
        val status: RecordingStatus
        // The same call both stops and starts recording, chosen by whether the controller already
        // holds one.
        val activeRecording = manager.recording
        if (activeRecording != null) {
            AppLogger.debug()
            activeRecording.close()
            manager.recording = null
            status = RecordingStatus.STOPPING_RECORDING
        } else {
            AppLogger.debug()
            // A millisecond timestamp plus a random UUID keeps file names unique even for two
            // recordings in the same millisecond.
            val filename = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                .format(System.currentTimeMillis()) + "_" + UUID.randomUUID()
            // Mode 0 is Context.MODE_PRIVATE, so the directory lives in the app's private storage
            // and is created if needed.
            val dir = context.getDir("recordedVideos", 0)
            val file = File(dir, filename)
            val outputOptions = FileOutputOptions.Builder(file).build()
            val pendingRecording = videoCapture.output.prepareRecording(context, outputOptions)
            // Audio is added only when RECORD_AUDIO is granted; without it the recording has video
            // only.
            if (ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") ==
                PackageManager.PERMISSION_GRANTED
            ) {
                pendingRecording.withAudioEnabled()
            }
            // Recorder events are delivered on the main thread to recordingCallback, and the
            // returned recording is kept so a later call can stop it.
            manager.recording = pendingRecording.start(ContextCompat.getMainExecutor(context), recordingCallback)
            status = RecordingStatus.STARTING_RECORDING
        }
        // Update phase state
        screenStateHolder.value = when (status) {
            // The phase shows a start or stop is pending; the final RECORDING or PREVIEWING phase
            // is not set in this method.
            RecordingStatus.STARTING_RECORDING -> CameraPhase.PENDING_STARTING_RECORDING
            RecordingStatus.STOPPING_RECORDING -> CameraPhase.STOPPING_RECORDING
        }
    }

    companion object {
        /**
         * The default speed is the elevationForLevel value for level 30, the same function the
         * step events use, so the default sits on the same level scale.
         */
        @JvmField
        val DEFAULT_SCROLL_SPEED: Float = LazyItemsSupport.elevationForLevel(30)

        @JvmField
        val DEFAULT_TEXT_ALIGNMENT: TextAlignment = TextAlignment.CENTER
    }
}

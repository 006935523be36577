package app.camera.model

import android.net.Uri
import androidx.camera.video.Quality
import app.camera2.CameraCapability
import app.camera2.CameraTab
import app.camera2.TextAlignment
import app.zalvalix.storage.Script

/**
 * What the camera is doing. CameraViewModel's back handling and ScrollingTextView group the
 * phases by ordinal, so the order is part of the contract.
 */
enum class CameraPhase {
    OPENING,
    PREVIEWING,
    PENDING_STARTING_RECORDING,
    STARTING_RECORDING,
    RECORDING,
    COUNTING_DOWN,
    PAUSED,
    STARTING_RESUME,
    PAUSING,
    STOPPING_RECORDING,
    FLIPPING_CAMERA_DIRECTION,
    PERMISSION_DENIED,
}

/** The cameras found, the one in use, its chosen quality index and its exposure support. */
data class CameraUiState(
    val selectedIndex: Int,
    val cameraCapabilities: List<CameraCapability>,
    val qualityIndex: Int?,
    val exposure: ExposureState,
) {
    val availableQualities: List<Quality>
        get() = cameraCapabilities[selectedIndex].qualities.map { it as Quality }

    /** The stored index when it is still offered, otherwise the camera's first quality. */
    val selectedQuality: Quality
        get() = availableQualities.getOrNull(qualityIndex ?: 0) ?: availableQualities.first()
}

sealed interface ExposureState {
    data object Unknown : ExposureState
    data object NotSupported : ExposureState
    data class Supported(val index: Int, val range: IntRange, val step: Float) : ExposureState
}

/**
 * What overlays the camera screen: nothing (idle), or the sheet the navigation shows. ScrollingTextView
 * lets the text be scrolled by hand only while idle and hides it under the script editor.
 */
sealed interface InteractionState
data object IdleInteraction : InteractionState
data object ScriptPicker : InteractionState
data object ScriptActions : InteractionState
data object VideoSettings : InteractionState
data class LoadedState(val mode: OverlayMode) : InteractionState

sealed interface OverlayMode
data class SettingTab(val tab: CameraTab) : OverlayMode
data object CropFixed : OverlayMode



/** The script shown and how its text is drawn and scrolled. */
data class ZalvalixSettings(
    val script: Script?,
    val fontSize: Int,
    val alignment: TextAlignment,
    val font: String?,
    val scrollSpeed: Float,
    val backgroundTransparency: Float,
)

/** The text settings and whether the text scrolls now. */
data class ZalvalixState(val settings: ZalvalixSettings, val isScrolling: Boolean) {
    val script get() = settings.script
    val fontSize get() = settings.fontSize
    val alignment get() = settings.alignment
    val scrollSpeed get() = settings.scrollSpeed
    val backgroundTransparency get() = settings.backgroundTransparency
}

sealed interface VideoNotificationState
data class VideoSavedShown(val savedVideo: Uri) : VideoNotificationState
data class VideoSavedHidden(val direction: app.camera.style.SlideDirection) : VideoNotificationState

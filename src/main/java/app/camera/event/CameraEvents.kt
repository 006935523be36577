/*
 * Declares the camera screen's messages: user actions, one-time camera effects, preview stream
 * states, navigation requests and text setting changes. Each one is a data class or data object
 * that implements one marker interface, so the view model's handlers can match on its type.
 */
package app.camera.event

import android.content.Context
import android.net.Uri
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import app.camera.contract.CameraAction
import app.camera.contract.CameraEffect
import app.camera.contract.PreviewStreamState
import app.camera.style.SlideDirection
import app.camera2.CameraCapability
import app.camera2.TextAlignment
import app.zalvalix.storage.Script

/**
 * Carries the Context and VideoCapture that a recording needs.
 */
data class CameraButtonClicked(val context: Context, val videoCapture: VideoCapture<Recorder>) : CameraAction
data object FlipCameraClicked : CameraAction
/**
 * The index is into the selected camera's qualities; CameraUiState.selectedQuality falls back to
 * the first quality when the index is out of range.
 */
data class QualitySelected(val qualityIndex: Int) : CameraAction
data class HideVideoSavedNotification(val direction: SlideDirection) : CameraAction
data object BackButtonClicked : CameraAction
/**
 * ExposureDragDelta computes this index from the drag offset, starting at the supported range's
 * first value.
 */
data class ExposureIndexChanged(val index: Int) : CameraAction
data class TapToFocus(val x: Float, val y: Float) : CameraAction
data object FocusGestureStarted : CameraAction
data object FocusGestureEnded : CameraAction

/**
 * CameraStartTask sends this only with a non-empty list.
 */
data class CapabilitiesFetched(val capabilities: List<CameraCapability>) : CameraEffect
data object ResetCameraState : CameraEffect
data class VideoSaved(val savedVideo: Uri) : CameraEffect
data class CountdownComplete(val context: Context?, val videoCapture: VideoCapture<Recorder>?) : CameraEffect
data object ExposureNotSupported : CameraEffect
/**
 * Carries the same three values as ExposureState.Supported.
 */
data class ExposureCompensationInitialised(val initialIndex: Int, val range: IntRange, val step: Float) : CameraEffect

data object PreviewStreamIdle : PreviewStreamState
data object PreviewStreaming : PreviewStreamState

/** Navigation asked of the screen through CameraViewModel.navigationEvents. */
sealed interface CameraNavigationEvent
/**
 * CameraNavigationEvent has only this one member so far.
 */
data object NavigateBack : CameraNavigationEvent

/** Changes to the script text settings; Update* apply a value, Set* record a chosen one. */
sealed interface CameraSettingsEvent {
    data class SetScript(val script: Script?) : CameraSettingsEvent
    data class UpdateFont(val font: String?) : CameraSettingsEvent
    data class UpdateTextAlignment(val alignment: TextAlignment) : CameraSettingsEvent
    data class UpdateFontSize(val fontSize: Int) : CameraSettingsEvent
    data class SetFontSize(val fontSize: Int) : CameraSettingsEvent
    data class UpdateBackgroundTransparency(val transparency: Float) : CameraSettingsEvent
    data class UpdateScrollSpeed(val speed: Float) : CameraSettingsEvent
    /**
     * Unlike UpdateScrollSpeed, the speed here may be null.
     */
    data class SetScrollSpeed(val speed: Float?) : CameraSettingsEvent
    data class SetBackgroundTransparency(val transparency: Float) : CameraSettingsEvent
    /**
     * These carry no amount, so the step is decided wherever they are handled.
     */
    data object DecreaseScrollSpeed : CameraSettingsEvent
    data object IncreaseScrollSpeed : CameraSettingsEvent
}

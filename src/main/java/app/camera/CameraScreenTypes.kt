package app.camera

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import app.camera.model.ZalvalixSettings
import app.state.MutableStateHolder

/** After a tap to focus, the focus point hides this long after the last focus gesture. */
const val FOCUS_RESET_DELAY_MILLIS = 1500L

/** A tap-to-focus point in preview view coordinates. */
data class FocusRequest(val x: Float, val y: Float)

/** A message for the user on the camera screen. */
data class UiMessage(val text: String)

enum class RecordingStatus { STARTING_RECORDING, STOPPING_RECORDING }

/** Writes the selected camera index and the script's id under "camera_state". */
class CameraSavedStateProvider(
    private val cameraConfigHolder: MutableStateHolder<Int?>,
    private val settingsHolder: MutableStateHolder<ZalvalixSettings>,
) : SavedStateRegistry.SavedStateProvider {
    override fun saveState(): Bundle = Bundle().apply {
        settingsHolder.value.script?.let { putString("script_id", it.uuid.toString()) }
        cameraConfigHolder.value?.let { putInt("selectedCameraCapabilityIndex", it) }
    }
}

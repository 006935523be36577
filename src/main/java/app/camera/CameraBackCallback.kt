package app.camera

import androidx.activity.OnBackPressedCallback
import app.camera.event.BackButtonClicked
import com.brilenix.zalvalix.screens.camera.CameraFragment

/**
 * Back on the camera screen goes to the view model first: it cancels a countdown or stops a
 * recording. When the view model answers NavigateBack, [leave] lets back go through.
 */
class CameraBackCallback(private val fragment: CameraFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.scriptViewModel.handleCameraAction(BackButtonClicked)
    }

    fun leave() {
        isEnabled = false
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}

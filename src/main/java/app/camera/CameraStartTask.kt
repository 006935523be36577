package app.camera

import androidx.camera.lifecycle.ProcessCameraProvider
import app.camera.event.CapabilitiesFetched
import com.brilenix.zalvalix.screens.camera.CameraFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Binds the camera on start: keeps the process camera provider in the fragment and reports the
 * cameras found, with their qualities, to the view model.
 */
class CameraStartTask(private val fragment: CameraFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val provider = ProcessCameraProvider.getInstance(fragment.requireContext()).get()
        fragment.cameraProvider = provider
        val capabilities = fragment.bindCameraSelectors(provider)
        // With no camera there is nothing to show, and CapabilitiesFetched needs at least one.
        if (capabilities.isNotEmpty()) {
            fragment.scriptViewModel.handleEffect(CapabilitiesFetched(capabilities))
        }
    }
}

/*
 * Copies the camera, quality, fps and maxZoom of scriptViewModel's recordingSettings into a
 * ComputedState. It then runs SaveCameraStateBlock on the view model's io dispatcher and suspends
 * until that block returns.
 */
package app.camera

import com.brilenix.zalvalix.screens.camera.CameraFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class CameraStateSyncContinuation(
    private val fragment: CameraFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val camera = fragment.scriptViewModel
        val dispatchers = camera.dispatchers
        val settings = camera.recordingSettings

        val cameraState = ComputedState(
            settings.value.camera,
            settings.value.quality,
            settings.value.fps,
            settings.value.maxZoom
        )

        withContext(dispatchers.io, SaveCameraStateBlock(cameraState))
    }
}

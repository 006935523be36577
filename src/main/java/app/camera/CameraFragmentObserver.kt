/*
 * Runs a new CameraLaunchCollector each time the fragment's view lifecycle reaches STARTED and
 * cancels it when the view drops below STARTED. Every run receives the same isInitialized
 * reference, so its value carries across restarts.
 */
package app.camera

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brilenix.zalvalix.screens.camera.CameraFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class CameraFragmentObserver(
    private val cameraFragment: CameraFragment,
    private val isInitialized: Ref.ObjectRef<Any?>
) {
    suspend operator fun invoke(interceptionFlow: CoroutineScope) {
        cameraFragment.viewLifecycleOwner
            .repeatOnLifecycle(Lifecycle.State.STARTED) {
                    CameraLaunchCollector(
                        cameraFragment,
                        isInitialized
                    )(this)
                }
    }
}

/*
 * Builds CameraViewModel from the three stored dependencies plus the SavedStateHandle that the
 * saved-state factory supplies for each requested key.
 */
package app.camera

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.scripts.data.ScriptRepository
import app.scripts.data.VideoRepository

/**
 * Factory for creating [CameraViewModel] instances with required dependencies.
 */
class CameraViewModelFactory(
    val videoRepository: VideoRepository,
    val scriptRepository: ScriptRepository,
    val cameraDataStoreManager: CameraPreferences
) : AbstractSavedStateViewModelFactory() {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        return when {
            // isAssignableFrom also accepts a request for a supertype of CameraViewModel, such as
            // ViewModel itself. Any class outside that hierarchy throws IllegalArgumentException.
            modelClass.isAssignableFrom(CameraViewModel::class.java) -> {
                CameraViewModel(
                    videoRepository,
                    scriptRepository,
                    cameraDataStoreManager,
                    handle
                ) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}

/*
 * Loads stored camera preferences and merges them into the current settings, keeping the current
 * value for any field stored as null. When nothing is stored, the settings stay unchanged.
 */
package app.camera

import app.ui.support.LazyItemsSupport

class CameraPreferencesApplier(private val viewModel: CameraViewModel) {
    suspend fun apply() {
        val cameraSettings = viewModel.zalvalixSettingsHolder
        viewModel.dataStoreManager.loadCameraSettings()?.also {
            val current = cameraSettings.value
            cameraSettings.value = current.copy(
                fontSize = it.fontSizeSp ?: current.fontSize,
                alignment = it.textAlignment ?: current.alignment,
                scrollSpeed = LazyItemsSupport.elevationForLevel(
                    LazyItemsSupport.scaleToIndex(it.scrollingTextSpeed ?: current.scrollSpeed)
                ),
                backgroundTransparency = it.backgroundAlpha ?: current.backgroundTransparency,
            )
        }
    }

}

package app.camera

class CameraPreferencesApplier(private val viewModel: CameraViewModel) {
    suspend fun apply() {
        val cameraSettings = viewModel.recordingSettingsHolder
        // A null from loadCameraSettings leaves the settings untouched. Otherwise each null field
        // falls back to its current value.
        viewModel.dataStoreManager.loadCameraSettings()?.also {
            val current = cameraSettings.value
            cameraSettings.value = current.copy(
                fontSizeSp = it.fontSizeSp ?: current.fontSizeSp,
                textAlignment = it.textAlignment ?: current.textAlignment,
                scrollingTextSpeed = scrollSpeedFromIndex(
                    speedValueToIndex(it.scrollingTextSpeed ?: current.scrollingTextSpeed)
                ),
                backgroundAlpha = it.backgroundAlpha ?: current.backgroundAlpha,
            )
        }
    }

}

package app.camera.contract

/** A user action on the camera screen, handled by CameraViewModel.handleCameraAction. */
sealed interface CameraAction

/** A one-time report from the camera, handled by CameraViewModel.handleEffect. */
sealed interface CameraEffect

/** The preview stream's state, handled by CameraViewModel.handlePreviewStreamState. */
sealed interface PreviewStreamState

package app.camera.contract

/** A user action on the camera screen, handled by CameraViewModel.handleCameraAction. */
interface CameraAction

/** A one-time report from the camera, handled by CameraViewModel.handleEffect. */
interface CameraEffect

/** The preview stream's state, handled by CameraViewModel.handlePreviewStreamState. */
interface PreviewStreamState

package app.dispatch2

import androidx.camera.video.Recording

/** Holds the active recording, if any. */
class CameraController {
    var recording: Recording? = null
}

// Stand-in for CameraX's androidx.camera.video.VideoCapture (CameraX is not served to this build):
// the use case that feeds a camera to its output, a Recorder.
package androidx.camera.video

import android.view.Surface
import androidx.camera.core.UseCase

class VideoCapture<T : Recorder> private constructor(val output: T, val mirrorMode: Int) : UseCase() {
    var targetRotation: Int = Surface.ROTATION_0

    init {
        output.videoCapture = this
    }

    internal val isBound: Boolean get() = (camera as? androidx.camera.core.DeviceCamera)?.isOpen == true

    class Builder<T : Recorder>(private val output: T) {
        private var mirrorMode = 0
        fun setMirrorMode(mode: Int): Builder<T> = apply { mirrorMode = mode }
        fun build() = VideoCapture(output, mirrorMode)
    }
}

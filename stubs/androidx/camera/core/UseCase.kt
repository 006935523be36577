// Stand-in for CameraX's androidx.camera.core.UseCase (CameraX is not served to this build): the
// base of what a camera is bound with; bound while a ProcessCameraProvider holds it.
package androidx.camera.core

abstract class UseCase {
    internal var camera: Camera? = null
    internal open fun onBind(camera: Camera) {
        this.camera = camera
    }
    internal open fun onUnbind() {
        camera = null
    }
}

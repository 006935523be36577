// Stand-in for CameraX's androidx.camera.core.Preview: CameraX is not served to this build and a
// test machine has no camera. Once bound with a surface provider, the provider is asked for a
// surface of the preview's size and shows a plain frame.
package androidx.camera.core

import android.util.Size
import androidx.camera.core.resolutionselector.ResolutionSelector

class Preview private constructor(val resolutionSelector: ResolutionSelector?) : UseCase() {
    private var surfaceProvider: SurfaceProvider? = null

    fun interface SurfaceProvider {
        fun onSurfaceRequested(request: SurfaceRequest)
    }

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
        camera?.let { requestSurface(it) }
    }

    override fun onBind(camera: Camera) {
        super.onBind(camera)
        requestSurface(camera)
    }

    override fun onUnbind() {
        super.onUnbind()
        surfaceProvider?.onSurfaceRequested(SurfaceRequest(Size(0, 0), null))
    }

    private fun requestSurface(camera: Camera) {
        if ((camera as? DeviceCamera)?.isOpen != true) return
        surfaceProvider?.onSurfaceRequested(SurfaceRequest(Size(1920, 1080), camera))
    }

    class Builder {
        private var resolutionSelector: ResolutionSelector? = null
        fun setResolutionSelector(selector: ResolutionSelector): Builder = apply { resolutionSelector = selector }
        fun build() = Preview(resolutionSelector)
    }
}

/** A request for a surface; camera is null when the preview stops streaming. */
class SurfaceRequest(val resolution: Size, val camera: Camera?)

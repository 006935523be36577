// Stand-in for CameraX's androidx.camera.lifecycle.ProcessCameraProvider: CameraX is not served to
// this build and a test machine has no camera. The device has a back and a front camera; binding
// hands the use cases to the chosen camera until unbindAll or the owner's destruction.
package androidx.camera.lifecycle

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.DeviceCamera
import androidx.camera.core.UseCase
import androidx.camera.core.UseCaseGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor(private val context: Context) {
    private val cameras = mapOf(
        CameraSelector.LENS_FACING_BACK to DeviceCamera(CameraSelector.LENS_FACING_BACK),
        CameraSelector.LENS_FACING_FRONT to DeviceCamera(CameraSelector.LENS_FACING_FRONT),
    )
    private val bound = mutableListOf<UseCase>()

    fun hasCamera(selector: CameraSelector): Boolean = cameras.containsKey(selector.lensFacing)

    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, group: UseCaseGroup): Camera =
        bindToLifecycle(owner, selector, *group.useCases.toTypedArray())

    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera {
        check(owner.lifecycle.currentState != Lifecycle.State.DESTROYED) { "owner is destroyed" }
        val camera = cameras[selector.lensFacing]
            ?: throw IllegalArgumentException("No available camera can be found")
        // As on a device, a camera opens only with the CAMERA permission; a closed one streams nothing.
        camera.isOpen = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        useCases.forEach { useCase ->
            check(useCase !in bound) { "use case already bound" }
            bound += useCase
            useCase.onBind(camera)
        }
        if (useCases.isNotEmpty()) {
            owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) = unbind(*useCases)
            })
        }
        return camera
    }

    fun unbind(vararg useCases: UseCase) {
        useCases.filter { bound.remove(it) }.forEach { it.onUnbind() }
    }

    fun unbindAll() = unbind(*bound.toTypedArray())

    companion object {
        private var instance: ProcessCameraProvider? = null

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> {
            val app = context.applicationContext
            val provider = instance?.takeIf { it.context === app } ?: ProcessCameraProvider(app).also { instance = it }
            return Futures.immediateFuture(provider)
        }
    }
}

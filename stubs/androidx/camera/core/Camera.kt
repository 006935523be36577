// Stand-in for CameraX's androidx.camera.core Camera, CameraInfo, CameraControl and ExposureState:
// CameraX is not served to this build and a test machine has no camera. A camera keeps its
// exposure compensation index within the range it reports.
package androidx.camera.core

import android.util.Range
import android.util.Rational
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

interface Camera {
    val cameraControl: CameraControl
    val cameraInfo: CameraInfo
}

interface CameraInfo {
    val exposureState: ExposureState
    val lensFacing: Int
}

interface CameraControl {
    fun setExposureCompensationIndex(value: Int): ListenableFuture<Int>
}

class ExposureState internal constructor(
    val exposureCompensationRange: Range<Int>,
    val exposureCompensationStep: Rational,
) {
    var exposureCompensationIndex: Int = 0
        internal set
    val isExposureCompensationSupported: Boolean
        get() = exposureCompensationRange.lower != exposureCompensationRange.upper
}

/** One device camera: exposure from -6 to 6 in thirds of a stop. */
internal class DeviceCamera(override val lensFacing: Int) : Camera, CameraInfo, CameraControl {
    var isOpen = false
    override val exposureState = ExposureState(Range(-6, 6), Rational(1, 3))
    override val cameraControl: CameraControl get() = this
    override val cameraInfo: CameraInfo get() = this

    override fun setExposureCompensationIndex(value: Int): ListenableFuture<Int> {
        if (!exposureState.exposureCompensationRange.contains(value)) {
            return Futures.immediateFailedFuture(IllegalArgumentException("out of range: $value"))
        }
        exposureState.exposureCompensationIndex = value
        return Futures.immediateFuture(value)
    }
}

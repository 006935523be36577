// Stand-in for CameraX's androidx.camera.video.VideoCapabilities (CameraX is not served to this
// build and a test machine has no camera): the back camera records up to 4K, the front one up to
// full HD, both only in standard dynamic range.
package androidx.camera.video

import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.DynamicRange

class VideoCapabilities internal constructor(private val cameraInfo: CameraInfo) {
    fun getSupportedQualities(dynamicRange: DynamicRange): List<Quality> = when {
        dynamicRange != DynamicRange.SDR -> emptyList()
        cameraInfo.lensFacing == CameraSelector.LENS_FACING_BACK -> listOf(Quality.UHD, Quality.FHD, Quality.HD, Quality.SD)
        else -> listOf(Quality.FHD, Quality.HD, Quality.SD)
    }
}

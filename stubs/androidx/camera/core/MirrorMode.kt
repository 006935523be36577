// Stand-in for CameraX's androidx.camera.core.MirrorMode (CameraX is not served to this build).
package androidx.camera.core

object MirrorMode {
    const val MIRROR_MODE_OFF = 0
    const val MIRROR_MODE_ON = 1
    const val MIRROR_MODE_ON_FRONT_ONLY = 2
}

// Stand-in for CameraX's androidx.camera.core.CameraSelector: CameraX is not served to this build
// and a test machine has no camera. A selector only names the lens it picks.
package androidx.camera.core

class CameraSelector private constructor(val lensFacing: Int) {
    override fun toString() = if (lensFacing == LENS_FACING_FRONT) "FrontCamera" else "BackCamera"

    companion object {
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1

        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector(LENS_FACING_BACK)

        @JvmField
        val DEFAULT_FRONT_CAMERA = CameraSelector(LENS_FACING_FRONT)
    }
}

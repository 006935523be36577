// Stand-in for CameraX's androidx.camera.core.DynamicRange (CameraX is not served to this build):
// only standard dynamic range is offered.
package androidx.camera.core

class DynamicRange private constructor(val name: String) {
    override fun toString() = name

    companion object {
        @JvmField
        val SDR = DynamicRange("SDR")
    }
}

// Stand-in for CameraX's androidx.camera.video.QualitySelector (CameraX is not served to this
// build): the quality a Recorder records in.
package androidx.camera.video

class QualitySelector private constructor(val quality: Quality) {
    companion object {
        @JvmStatic
        fun from(quality: Quality) = QualitySelector(quality)
    }
}

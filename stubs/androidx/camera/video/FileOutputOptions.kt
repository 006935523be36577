// Stand-in for CameraX's androidx.camera.video.FileOutputOptions (CameraX is not served to this
// build): the file a recording is written to.
package androidx.camera.video

import java.io.File

class FileOutputOptions private constructor(val file: File) {
    class Builder(private val file: File) {
        fun build() = FileOutputOptions(file)
    }
}

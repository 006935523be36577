// Stand-in for CameraX's androidx.camera.view.PreviewView: CameraX is not served to this build and
// a test machine has no camera. It shows a plain dark frame while a bound Preview streams to it,
// and reports IDLE or STREAMING through previewStreamState as CameraX does.
package androidx.camera.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    enum class ImplementationMode { PERFORMANCE, COMPATIBLE }
    enum class ScaleType { FILL_START, FILL_CENTER, FILL_END, FIT_START, FIT_CENTER, FIT_END }
    enum class StreamState { IDLE, STREAMING }

    var implementationMode = ImplementationMode.PERFORMANCE
    var scaleType = ScaleType.FILL_CENTER

    private val streamState = MutableLiveData(StreamState.IDLE)
    val previewStreamState: LiveData<StreamState> get() = streamState

    private val handler = Handler(Looper.getMainLooper())

    val surfaceProvider = Preview.SurfaceProvider { request ->
        val streaming = request.camera != null
        handler.post {
            setBackgroundColor(if (streaming) FRAME_COLOR else Color.BLACK)
            streamState.value = if (streaming) StreamState.STREAMING else StreamState.IDLE
        }
    }

    /** The last frame: the plain frame at the view's size, or null before the first frame. */
    val bitmap: Bitmap?
        get() = if (streamState.value != StreamState.STREAMING || width == 0 || height == 0) null
        else Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(FRAME_COLOR) }

    private companion object {
        const val FRAME_COLOR = 0xFF303030.toInt()
    }
}

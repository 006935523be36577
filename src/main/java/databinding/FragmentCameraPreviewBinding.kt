/*
 * Holds camera-screen views that its creator has already looked up and passes in; it has no
 * inflate or bind of its own, so every view must be found before construction, and getRoot only
 * returns the root it was given.
 */
package databinding

import android.widget.ImageView
import androidx.camera.view.PreviewView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import com.brilenix.zalvalix.screens.camera.views.scrollingtext.ScrollingTextView

/** The views of the camera layout (R.layout.fragment_camera), as CameraFragment binds them. */
class FragmentCameraPreviewBinding(
    private val rootView: ConstraintLayout,
    val closeButton: ImageView,
    val bottomGuideline: Guideline,
    val previewView: PreviewView,
    val rightSideControls: ComposeView,
    val bottomControls: ComposeView,
    val bottomSettingsButton: ImageView,
    val permissionDeniedView: ComposeView,
    val controls: ConstraintLayout,
    val imageView: ImageView,
    val scrollingTextView: ScrollingTextView,
    val guideline: Guideline,
    val noScriptOverlayCompose: ComposeView,
    val cameraInlineOverlay: ComposeView,
    val cameraPermissionOverlay: ComposeView,
) : ViewBinding {
    /**
     * Typed as ConstraintLayout rather than View, so callers reach the root's layout API without a
     * cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}

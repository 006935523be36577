/*
 * Keeps the scrolling text layout's views, found elsewhere and passed in at construction; there is
 * no inflate or bind here, so whoever builds it supplies every view, and getRoot returns the root
 * it was given.
 */
package databinding

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.brilenix.zalvalix.screens.camera.views.scrollingtext.MyScrollView
import com.brilenix.zalvalix.screens.camera.views.scrollingtext.RotatableClickableOverlayFrameLayout
import com.brilenix.zalvalix.screens.camera.views.scrollingtext.RotatableScrollViewConstraintLayout

/** The views of the scrolling text layout (R.layout.scrolling_text), merged into a ScrollingTextView. */
class ScrollingTextBinding(
    private val rootView: ConstraintLayout,
    val backgroundSettingsButton: LinearLayout,
    val caption: TextView,
    val clickableOverlay: RotatableClickableOverlayFrameLayout,
    val fontSizeSettingsButton: LinearLayout,
    val scrollContainer: RotatableScrollViewConstraintLayout,
    val textBackground: FrameLayout,
    val resizeHandle: ConstraintLayout,
    val scrollView: MyScrollView,
    val emptyScriptText: TextView,
    val speedSettingsButton: LinearLayout,
    val scriptText: TextView,
    val settingsPanel: LinearLayout,
) : ViewBinding {
    /**
     * The narrow return type lets callers use the root as a ConstraintLayout without casting.
     */
    override fun getRoot(): ConstraintLayout = rootView
}

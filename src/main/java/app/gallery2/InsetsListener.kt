package app.gallery2

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.brilenix.zalvalix.screens.gallery.GalleryFragment
import kotlin.math.roundToInt

class InsetsListener2(
    private val fragment: GalleryFragment,
    private val bottomMargin: Float
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Ignoring visibility keeps the layout stable while the system bars are hidden or shown.
        val statusBarsInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
        val navigationBarsInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
        val top = statusBarsInsets.top
        val value = top
        fragment.selectionState.value = value
        // The binding must be non-null, so insets must not arrive after the view is destroyed.
        val args = fragment.binding!!
        val v = args.topBarBackground
        // The background covers the status bar plus the rounded margin, for example 24 + 56.4
        // rounds to 24 + 56 = 80.
        v.layoutParams.height = top + bottomMargin.roundToInt()
        val v2 = fragment.binding!!
        val view2 = v2.topBar
        val left = 0
        val right = 0
        val bottom = 0
        // Only top padding is applied. Left, right and bottom are reset to zero on every pass.
        view2.setPadding(left, top, right, bottom)
        val value2 = navigationBarsInsets.bottom
        // The spacer takes the navigation bar height so content is not drawn beneath it.
        fragment.binding!!.navigationBarSpacer.layoutParams.height = value2
        fragment.updateLayout()
        // The insets go on to the view's default handling instead of being consumed here.
        return ViewCompat.onApplyWindowInsets(view, insets)
    }
}

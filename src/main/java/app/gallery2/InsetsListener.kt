package app.gallery2

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.brilenix.zalvalix.screens.gallery.GalleryFragment
import kotlin.math.roundToInt

class InsetsListener(
    private val fragment: GalleryFragment,
    private val bottomMargin: Float
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Ignoring visibility keeps the layout stable while the system bars are hidden or shown.
        val statusBarsInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
        val navigationBarsInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
        val top = statusBarsInsets.top
        fragment.topInsetState.value = top
        // The binding must be non-null, so insets must not arrive after the view is destroyed.
        // The background covers the status bar plus the rounded margin, for example 24 + 56.4
        // rounds to 24 + 56 = 80.
        fragment.binding!!.topBarBackground.layoutParams.height = top + bottomMargin.roundToInt()
        // Only top padding is applied. Left, right and bottom are reset to zero on every pass.
        fragment.binding!!.topBar.setPadding(0, top, 0, 0)
        // The spacer takes the navigation bar height so content is not drawn beneath it.
        fragment.binding!!.navigationBarSpacer.layoutParams.height = navigationBarsInsets.bottom
        fragment.updateLayout()
        // The insets go on to the view's default handling instead of being consumed here.
        return ViewCompat.onApplyWindowInsets(view, insets)
    }
}

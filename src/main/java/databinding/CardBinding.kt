package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.brilenix.zalvalix.screens.gallery.views.GalleryItemConstraintLayoutView

/**
 * View binding of R.layout.gallery_placeholder_card (written by hand: the Maven build generates no
 * bindings); app.gallery.ui.GalleryItemBinder is its bind().
 */
class CardBinding(
    private val root: GalleryItemConstraintLayoutView,
    val tvBadgeMark: TextView,
    val ivPreview: ImageView,
    val vBottomLayout: LinearLayout,
) : ViewBinding {
    override fun getRoot(): GalleryItemConstraintLayoutView = root
}

/*
 * Turns an inflated gallery card root view into a CardBinding by finding its badge text, preview
 * image and bottom layout children by ID. It is called as a plain function, as
 * GalleryPlaceholderView.bind does, and it throws rather than returning a partial binding.
 */
package app.gallery.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.screens.gallery.views.GalleryItemConstraintLayoutView
import databinding.CardBinding

internal object GalleryItemBinder : (View) -> CardBinding {
    /**
     * The root must be a GalleryItemConstraintLayoutView, or the cast throws ClassCastException.
     * Each missing child throws a NullPointerException whose message includes the resource name of
     * the absent ID.
     */
    override fun invoke(root: View): CardBinding = CardBinding(
        root = root as GalleryItemConstraintLayoutView,
        tvBadgeMark = ViewBindings.findChildViewById<TextView>(root, R.id.tv_badge_mark) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tv_badge_mark))
        ),
        ivPreview = ViewBindings.findChildViewById<ImageView>(root, R.id.iv_preview) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.iv_preview))
        ),
        vBottomLayout = ViewBindings.findChildViewById<LinearLayout>(root, R.id.v_bottom_layout) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.v_bottom_layout))
        ),
    )
}

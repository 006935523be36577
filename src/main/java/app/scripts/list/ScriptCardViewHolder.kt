package app.scripts.list

import android.animation.AnimatorSet
import androidx.recyclerview.selection.SelectionTracker
import app.gallery.GalleryListVideoProjection
import app.gallery.ui.GalleryPlaceholderView

/**
 * A gallery video card: the bound video (null for a placeholder row), the selection it was made
 * with, whether it was drawn selected and its running scale animation.
 */
class ScriptCardViewHolder(
    val placeholder: GalleryPlaceholderView,
    val selection: SelectionTracker<String>?,
) : ListItemViewHolder(placeholder) {
    var video: GalleryListVideoProjection? = null
    var selected = false
    var animator: AnimatorSet? = null

    override fun createAction(): ItemClickAction = ItemClickAction(this)
}

/*
 * Forwards a click on any view to the callback, always passing the bound item and the card's
 * preview image view.
 */
package app.scripts.list

import android.view.View
import android.widget.ImageView
import app.gallery.GalleryListVideoProjection
import databinding.CardBinding

class ItemClickListener(
    private val onItemClicked: ((GalleryListVideoProjection, ImageView) -> Unit),
    private val item: GalleryListVideoProjection, private val binding: CardBinding
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        onItemClicked(item, binding.ivPreview)
    }
}

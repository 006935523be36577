package app.scripts.list

import android.graphics.drawable.Drawable
import android.view.View
import app.zalvalix.util2.ListViewUtil
import databinding.CardBinding
import request.ResourceListener
import target.ImageTarget

class ImageLoadListener(
    private val adapter: ScriptCardViewHolder,
    private val binding: CardBinding
) : ResourceListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: ImageTarget<Drawable>?,
        dataSource: Int,
        isFirstResource: Boolean
    ): Boolean {
        // show the overlays once the thumbnail is ready
        ListViewUtil.layoutsOf(binding.overlays).forEach { it.visibility = View.VISIBLE }
        // Only toggles overlays; false is returned in every case.
        return false
    }

    /**
     * Overlays stay visible after the image is cleared.
     */
    override fun onLoadCleared(target: ImageTarget<Drawable>) {
    }
}

/*
 * Glide listener that reveals the card's bottom overlay once the thumbnail drawable is ready, and
 * does nothing on failure.
 */
package app.scripts.list

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import databinding.CardBinding

class ImageLoadListener(
    private val adapter: ScriptCardViewHolder,
    private val binding: CardBinding
) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // show the overlays once the thumbnail is ready
        listOf(binding.vBottomLayout).forEach { it.visibility = View.VISIBLE }
        // Returning false lets Glide go on and deliver the drawable to the target, so the image is
        // still shown.
        return false
    }

    /**
     * Overlays stay hidden when the thumbnail fails to load.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // Returning false leaves failure handling to Glide and the target.
        return false
    }
}

package app.dispatch

import android.widget.ImageView
import android.widget.LinearLayout
import app.gallery.GalleryListVideoProjection
import app.scripts.list.ImageLoadListener
import app.scripts.list.ItemClickListener
import app.scripts.list.ScriptCardViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import databinding.CardBinding
import java.util.Locale
import kotlin.math.roundToLong

/* One-argument function whose behaviour is picked by caseId and works on the three captured values. */
class SwitchingFunction(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val caseId: Int,
) : Function1<Any?, Any?> {

    override fun invoke(o1: Any?): Any? {
        return when (caseId) {
            7 -> { // Binds a video item to its card
                val binding = o1 as CardBinding
                val item = secondCapture as GalleryListVideoProjection
                val trimInfo = item.trimInfo
                val thumbnail = binding.ivPreview
                val holder = firstCapture as ScriptCardViewHolder
                val itemView = holder.itemView
                // The info layout is made invisible rather than gone, so it still takes up space.
                for (layout in listOf<LinearLayout>(binding.vBottomLayout)) {
                    layout.setVisibility(4)
                }
                // Unset trim bounds fall back to 0 and the full duration.
                val start = trimInfo.startMillis ?: 0L
                val end = trimInfo.endMillis ?: item.duration
                // Seconds are rounded before the minutes are split off. For example, 1500 to 65400
                // ms is 63.9 s, which becomes 64 s and shows as 01:04. Locale.US keeps the digits
                // ASCII.
                val totalSeconds = ((end - start).toFloat() / 1000).roundToLong()
                val seconds = totalSeconds % 60
                val minutes = totalSeconds / 60
                binding.tvBadgeMark.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds))
                val context = thumbnail.context
                Glide.with(context)
                    .load(item.uri)
                    .apply(RequestOptions().set(VideoDecoder.TARGET_FRAME, 0L))
                    .transition(DrawableTransitionOptions().crossFade(25))
                    .transform(CenterCrop())
                    .listener(ImageLoadListener(holder, binding))
                    .into(thumbnail)
                itemView.setOnClickListener(@Suppress("UNCHECKED_CAST") ItemClickListener(thirdCapture as (GalleryListVideoProjection, ImageView) -> Unit, item, binding))
                Unit
            }
            else -> Unit
        }
    }
}

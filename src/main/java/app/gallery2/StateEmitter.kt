/*
 * Applies flow values to the fragment's views by fading them. Kind 0 takes LoadState values and
 * cross-fades the loading view and the list. Any other kind takes a Boolean and sets the badge's
 * alpha.
 */
package app.gallery2

import app.scripts.state.LoadState
import com.brilenix.zalvalix.screens.gallery.GalleryFragment
import kotlinx.coroutines.flow.FlowCollector

class StateEmitter4(
    private val fragment: GalleryFragment,
    private val kind: Int,
) : FlowCollector<Any?> {

    /**
     * binding!! throws if a value arrives after the view is destroyed.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The branches follow declaration order, so reordering LoadState changes this
                // mapping. Ordinals above 2 do nothing.
                when ((value as LoadState).ordinal) {
                    0 -> {
                        fragment.binding!!.loadingView.animate()
                            .alpha(1f)
                        fragment.binding!!.listView.animate()
                            .cancel()
                        // Cancelling first stops a running fade-in from raising the alpha again
                        // after it is forced to 0.
                        fragment.binding!!.listView.alpha = 0f
                    }
                    1 -> {
                        fragment.binding!!.loadingView.animate()
                            .alpha(0f)
                        fragment.binding!!.listView.animate()
                            .alpha(1f)
                    }
                    2 -> {
                        // The loading view fades out only when an adapter exists with zero items;
                        // otherwise its alpha is left alone. The list fades out in every case.
                        val adapter = fragment.galleryAdapter
                        if (adapter != null) {
                            val itemCount = adapter.itemCount
                            if (itemCount == 0) {
                                fragment.binding!!.loadingView.animate()
                                    .alpha(0f)
                            }
                        }
                        fragment.binding!!.listView.animate()
                            .alpha(0f)
                    }
                }
            }
            else -> {
                val visible = value as Boolean
                // true gives alpha 1 and false gives 0; a non-Boolean throws.
                fragment.binding!!.badge.alpha = if (visible == true) 1f else 0f
            }
        }
    }
}

package recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A grid card holder; getStableId is the card's selection key, null while nothing is bound.
 */
abstract class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun getStableId(): String?
}

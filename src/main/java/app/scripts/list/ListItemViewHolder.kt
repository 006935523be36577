package app.scripts.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base holder of the gallery grid; createAction gives the selection details of its row.
 */
abstract class ListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun createAction(): ItemClickAction
}

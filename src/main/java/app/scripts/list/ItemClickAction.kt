package app.scripts.list

import androidx.recyclerview.selection.ItemDetailsLookup

/**
 * Selection details of a gallery row: its position and, for a loaded video card, its uri as the
 * key (headers and placeholders have no key, so they can't be selected).
 */
class ItemClickAction(private val holder: ListItemViewHolder) : ItemDetailsLookup.ItemDetails<String>() {
    override fun getPosition(): Int = holder.bindingAdapterPosition

    override fun getSelectionKey(): String? = (holder as? ScriptCardViewHolder)?.video?.uri?.toString()
}

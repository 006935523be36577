/*
 * Maps each list item to a stable text label for the base label provider.
 */
package app.scripts.list

import androidx.paging.PagingDataAdapter
import app.scripts.list2.AddScriptItem
import app.scripts.list2.ScreenItem
import app.scripts.list2.ScriptItem
import recycler.LabelProvider

class ItemLabelProvider(adapter: PagingDataAdapter<ScreenItem, *>?) : LabelProvider<ScreenItem>(adapter) {
    /**
     * The when needs no else because ScreenItem is sealed; every add button shares one constant
     * label.
     */
    override fun getLabel(item: ScreenItem): String = when (item) {
        is AddScriptItem -> "AddButton"
        is ScriptItem -> item.scriptDbEntity.uuid.toString()
    }
}

class ListItemLabelProvider(adapter: PagingDataAdapter<ListItem, *>?) : LabelProvider<ListItem>(adapter) {
    /**
     * Video labels are URI strings, the same keys the adapter uses for selection; a null script
     * UUID gives "null".
     */
    override fun getLabel(item: ListItem): String = when (item) {
        is VideoItem -> item.videoWithScript.video.uri.toString()
        is ScriptTitleItem -> item.scriptUuid.toString()
    }
}

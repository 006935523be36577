/*
 * Diff rules used by the paging adapters: identity is decided by URI or UUID, and contents by
 * data-class equality.
 */
package app.scripts.list

import androidx.recyclerview.widget.DiffUtil
import app.scripts.list2.AddScriptItem
import app.scripts.list2.ScreenItem
import app.scripts.list2.ScriptItem

class ItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {
  /**
   * Items of different types are never the same; two title items with null UUIDs count as the same
   * item.
   */
  override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = when {
      oldItem is VideoItem && newItem is VideoItem -> 
          oldItem.videoWithScript.video.uri == newItem.videoWithScript.video.uri
      oldItem is ScriptTitleItem && newItem is ScriptTitleItem -> 
          oldItem.scriptUuid == newItem.scriptUuid
      else -> false
  }

  /**
   * Data-class equality compares every constructor property, so any changed field triggers a
   * rebind.
   */
  override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = 
      oldItem == newItem
}

class ScreenItemDiffCallback : DiffUtil.ItemCallback<ScreenItem>() {
  /**
   * Any two add buttons are the same item, so the button keeps one position instead of being
   * removed and re-inserted.
   */
  override fun areItemsTheSame(oldItem: ScreenItem, newItem: ScreenItem): Boolean = when {
      oldItem is ScriptItem && newItem is ScriptItem ->
          oldItem.scriptDbEntity.uuid == newItem.scriptDbEntity.uuid
      else -> oldItem is AddScriptItem && newItem is AddScriptItem
  }

  // two add buttons are never reported as having the same contents
  override fun areContentsTheSame(oldItem: ScreenItem, newItem: ScreenItem) =
      if (oldItem is AddScriptItem && newItem is AddScriptItem) false else oldItem == newItem
}

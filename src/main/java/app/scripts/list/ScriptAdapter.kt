/*
 * Paging adapter for a staggered grid that mixes full-width title rows with video cards. View
 * types come from peek, so unloaded positions get a card without triggering a load. Card content
 * inflates asynchronously, so binding either runs at once or is queued on the placeholder view.
 * Selection state drives the card foreground and a short scale animation.
 */
package app.scripts.list

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.dispatch.SwitchingFunction
import app.gallery.ui.GalleryPlaceholderView
import app.gallery2.GalleryContent
import app.gallery2.GalleryLambda
import databinding.AddButtonBinding

class ScriptAdapter(
    private val createSelectedCardBorder: GalleryLambda,
    private val createSelectableForeground: GalleryLambda,
    private val thumbnailWidth: Int,
    private val thumbnailHeight: Int,
    private val onItemClicked: GalleryContent
) : PagingDataAdapter<ListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
  /**
   * Keys are video URI strings; the current value is handed to each card holder at creation, so
   * set it before cards are created.
   */
  var selection: SelectionTracker<String>? = null

  override fun getItemViewType(position: Int): Int {
    // peek does not trigger paging loads; a null slot is a placeholder and gets type 2.
    return when (peek(position)) {
      is ScriptTitleItem -> 0
      is VideoItem -> 1
      null -> 2
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val concreteHolder = holder as ListItemViewHolder
    // getItem may return null for a placeholder and signals the pager that this position was
    // accessed.
    val item = getItem(position)
    if (concreteHolder is ScriptCardViewHolder) {
      // For a not-yet-loaded item, video is null, so the holder's video is cleared and nothing
      // else changes.
      val video = (item as VideoItem?)?.videoWithScript?.video
      val view = concreteHolder.placeholder
      concreteHolder.video = video
      if (video != null) {
        view.isClickable = true
        view.foreground = createSelectableForeground() as Drawable
        var selected = false
        val currentSelection = concreteHolder.selection
        if (currentSelection != null) {
          val uuid = video.uri.toString()
          selected = currentSelection.isSelected(uuid)
        }
        view.foreground = (if (selected) createSelectedCardBorder() else createSelectableForeground()) as Drawable
        // The animation runs only on a change, e.g. unselected to selected scales from 1 to 0.92
        // over 100 ms; rebinding with unchanged state does not restart it.
        if (selected != concreteHolder.selected) {
          val prev = concreteHolder.animator
          // Cancelling stops a running scale from fighting the new one.
          prev?.cancel()

          val toScale = if (selected) 0.92f else 1f

          val scaleX = ObjectAnimator.ofFloat(view, "scaleX", toScale).apply {
            duration = 100L
          }
          val scaleY = ObjectAnimator.ofFloat(view, "scaleY", toScale).apply {
            duration = 100L
          }
          concreteHolder.animator = AnimatorSet().apply {
            interpolator = DecelerateInterpolator()
            play(scaleX).with(scaleY)
            start()
          }
        }
        concreteHolder.selected = selected
        // run now if the card content is already inflated, otherwise once it is
        val bindAction = SwitchingFunction(concreteHolder, video, onItemClicked, 7)
        val content = view.content
        if (content != null) {
          bindAction.invoke(content)
          // Returning here keeps the action from also being queued and running a second time.
          return
        }
        view.pendingActions.add(bindAction)
      }
      return
    }
    if (concreteHolder is AddButtonViewHolder) {
      // set the add button to fill the row
      val layoutParams =
          concreteHolder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
      layoutParams.isFullSpan = true
      (concreteHolder as AddButtonViewHolder).binding.textView.text =
          (item as ScriptTitleItem?)?.title
    }
  }

  /**
   * Type 0 uses the add-button layout, types 1 and 2 use cards, and any other type throws.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
      0 -> {
          // attachToRoot is false because RecyclerView attaches the view itself.
          val binding = AddButtonBinding.inflate(
              LayoutInflater.from(parent.getContext()), parent, false
          )
          AddButtonViewHolder(binding)
      }
      // Placeholders share the card holder type, so a loaded item can rebind the same holder.
      1, 2 -> {
          val view = GalleryPlaceholderView(parent.getContext(), thumbnailWidth, thumbnailHeight)
          // the card content is inflated off the main thread
          AsyncLayoutInflater(view.context).inflate(view.layoutResId, view) { inflated, _, _ ->
              view.onContentInflated(inflated)
          }
          ScriptCardViewHolder(view, selection)
      }
      else -> throw IllegalArgumentException(
          "Unknown viewType:" + viewType + " in onCreateViewHolder(..)"
      )
  }

  companion object {
    private val DIFF_CALLBACK: DiffUtil.ItemCallback<ListItem> = ItemDiffCallback()
  }
}

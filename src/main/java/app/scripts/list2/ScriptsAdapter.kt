/*
 * Feeds paged screen items into a RecyclerView, showing an add-button card or a script card per
 * row. getItemViewType reads items without loading pages and maps a null placeholder to a loading
 * type. onCreateViewHolder builds the script layout for both the script and loading types, and
 * onBindViewHolder fills that layout once data is present. Selection comes from the tracker in
 * selection, which each holder copies when it is created, so it must be set before holders are
 * made. Selected cards shrink with a short scale animation and get a border drawable from
 * createSelectedCardBorder.
 */
package app.scripts.list2

import com.brilenix.zalvalix.R
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.selection.SelectionTracker
import androidx.viewbinding.ViewBindings
import recycler.ItemViewHolder
import databinding.AddButtonBinding
import databinding.ScriptItemBinding
import app.dispatch3.DispatchLambda
import app.scripts.list.ScreenItemDiffCallback
import app.zalvalix.scripts.ScreenActionsLambda
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

class ScriptsAdapter(
    val createSelectedCardBorder: ScreenActionsLambda,
    val onScriptClicked: DispatchLambda,
    val onAddButtonClicked: ScreenActionsLambda,
) : PagingDataAdapter<ScreenItem, ItemViewHolder>(diffCallback) {

    var selection: SelectionTracker<String>? = null

    override fun getItemViewType(position: Int): Int {
		// peek does not count as an access for paging, so choosing a view type never triggers a
		// page load.
		val item = peek(position)
        return when (item) {
            is AddScriptItem -> VIEW_TYPE_ADD_BUTTON
            is ScriptItem -> VIEW_TYPE_SCRIPT
            null -> VIEW_TYPE_LOADING
            else -> throw NoWhenBranchMatchedException()
        }
    }

	override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
		        // getItem returns null for a placeholder; neither branch then matches and the
		        // holder is left as it is.
		        val item = getItem(position)

        // Serves as the enabled alpha for the add card and as the deselected target scale; it
        // becomes 0.92 only for a newly selected script.
        var scale = 1.0f
        if (item is AddScriptItem) {
			val addHolder = holder as AddButtonViewHolder
			val enabled = item.enabled
			val card: View = addHolder.binding.card as CardView
			// A disabled add card is dimmed to 30% opacity, and with isEnabled false its click
			// listener does not fire.
			card.alpha = if (!enabled) 0.3f else scale
			card.isEnabled = enabled
			card.setOnClickListener { addHolder.onAddButtonCLicked() }
		} else if (item is ScriptItem) {
			val scriptHolder = holder as ScriptViewHolder
			val script = item.scriptDbEntity
			val content = script.description
			val uuid = script.uuid
			scriptHolder.scriptId = uuid
			val binding = scriptHolder.binding
			val root = binding.root
			val title = script.title
			binding.titleView.text = title.trim()
			// A blank title hides its view so that no empty line takes space; the text shown is
			// trimmed.
			binding.titleView.visibility = if (title.isBlank()) View.GONE else View.VISIBLE
			binding.contentView.text = content.trim()
			binding.contentView.visibility = if (!content.isBlank()) View.VISIBLE else View.GONE
			val selection = scriptHolder.selection
			// Without a tracker a card always counts as unselected; the key is the UUID string,
			// the same value getStableId returns.
			val selected = selection != null && selection.isSelected(uuid.toString())
			// Only animate when the selection state of this card changes
			if (selected != scriptHolder.selected) {
				// Cancels the previous animator so that two scale animations never run on the same
				// view at once.
				scriptHolder.selectionAnimator?.cancel()
				if (selected) {
					scale = 0.92f
				}
				// Asks createSelectedCardBorder for the border on each selection; deselection
				// clears the foreground.
				binding.cardContent.foreground = if (selected) scriptHolder.createSelectedCardBorder() as Drawable? else null
				// A single value animates from the current scale, e.g. selecting goes from 1.0 to
				// 0.92 in 100 ms and deselecting goes back to 1.0.
				val scaleX = ObjectAnimator.ofFloat(root, "scaleX", scale)
				scaleX.duration = 100L
				val scaleY = ObjectAnimator.ofFloat(root, "scaleY", scale)
				scaleY.duration = 100L
				val animator = AnimatorSet()
				animator.interpolator = DecelerateInterpolator()
				animator.play(scaleX).with(scaleY)
				animator.start()
				scriptHolder.selectionAnimator = animator
			}
			// Recorded even when unchanged, so that the next bind of this recycled holder compares
			// against what it last displayed.
			scriptHolder.selected = selected
			// A new listener on each bind captures the current script, so a recycled holder
			// reports the entity it now shows.
			binding.card.setOnClickListener(ScriptClickListener(scriptHolder, script))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
		// Inflates without attaching to the parent because RecyclerView adds the view itself; a
		// missing required child throws with its resource name.
		return if (viewType == VIEW_TYPE_ADD_BUTTON) {
			val view = LayoutInflater.from(parent.context).inflate(R.layout.script_add_card, parent, false)
			val card = ViewBindings.findChildViewById<CardView>(view, R.id.script_card)
			if (card == null) {
				throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.script_card))
			}
			AddButtonViewHolder(AddButtonBinding(view as ConstraintLayout, card, 0), onAddButtonClicked)
		} else if (viewType == VIEW_TYPE_SCRIPT || viewType == VIEW_TYPE_LOADING) {
			val view = LayoutInflater.from(parent.context).inflate(R.layout.script_card, parent, false)
			// id of the first required view that is missing
			var missingId = R.id.script_card
			val cardContent = ViewBindings.findChildViewById<LinearLayout>(view, R.id.script_card_content)
			if (cardContent != null) {
				val card = ViewBindings.findChildViewById<CardView>(view, R.id.script_card)
				if (card != null) {
					// For example, if the card is found but script_content is not, missingId
					// already names script_content when the throw below is reached.
					missingId = R.id.script_content
					val contentView = ViewBindings.findChildViewById<TextView>(view, R.id.script_content)
					if (contentView != null) {
						missingId = R.id.script_title
						val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.script_title)
						if (titleView != null) {
							val binding = ScriptItemBinding(view as ConstraintLayout, cardContent, card, contentView, titleView)
							return ScriptViewHolder(binding, onScriptClicked, selection, createSelectedCardBorder)
						}
					}
				}
			} else {
				missingId = R.id.script_card_content
			}
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
		} else {
			// Only the three types from getItemViewType are expected here.
			throw IllegalArgumentException("Unknown viewType:" + viewType + " in onCreateViewHolder(..)")
		}
	}

    companion object {
        private const val VIEW_TYPE_LOADING = 2
        private const val VIEW_TYPE_ADD_BUTTON = 0
        private const val VIEW_TYPE_SCRIPT = 1

        /**
         * Exposed as a static field for Java callers and shared as the adapter's diff callback.
         */
        @JvmField
        val diffCallback = ScreenItemDiffCallback()
    }
}

/*
 * Holds one script card's binding plus per-row state that the adapter reads and writes while
 * binding: the shown script's id, whether the card was last drawn selected, and the running scale
 * animation.
 */
package app.scripts.list2

import android.animation.AnimatorSet
import app.dispatch3.DispatchLambda
import app.zalvalix.scripts.ScreenActionsLambda
import app.zalvalix.storage.ScriptDbEntity
import databinding.ScriptItemBinding
import androidx.recyclerview.selection.SelectionTracker
import recycler.ItemViewHolder

import java.util.UUID

class ScriptViewHolder(
	val binding: ScriptItemBinding,
	onScriptClicked: DispatchLambda,
	val selection: SelectionTracker<String>?,
	createSelectedCardBorder: ScreenActionsLambda,
) : ItemViewHolder(binding.root) {

	/**
	 * Stores the constructor's DispatchLambda as a function of the clicked script;
	 * ScriptClickListener calls it.
	 */
	val onScriptClicked: (ScriptDbEntity) -> Any? = onScriptClicked
	val createSelectedCardBorder: () -> Any? = createSelectedCardBorder
	var selectionAnimator: AnimatorSet? = null
	var scriptId: UUID? = null
	var selected = false

	/**
	 * Null until the adapter binds a script, so an unbound holder has no stable id.
	 */
	override fun getStableId(): String? {
		return scriptId?.toString()
	}
}

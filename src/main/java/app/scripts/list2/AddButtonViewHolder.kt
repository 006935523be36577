/*
 * Holds the add-button binding and its click callback; every instance reports the same constant
 * stable id.
 */
package app.scripts.list2

import app.zalvalix.scripts.ScreenActionsLambda
import databinding.AddButtonBinding
import recycler.ItemViewHolder

class AddButtonViewHolder(
    val binding: AddButtonBinding,
    val onAddButtonCLicked: ScreenActionsLambda
) : ItemViewHolder(binding.root) {

    override fun getStableId(): String? = "AddButton"
}

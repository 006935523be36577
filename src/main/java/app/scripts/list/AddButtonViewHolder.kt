/*
 * Holds the inflated add-button binding and builds its click action from itself.
 */
package app.scripts.list

import databinding.AddButtonBinding

class AddButtonViewHolder(val binding: AddButtonBinding) : ListItemViewHolder(binding.root) {

    override fun createAction(): ItemClickAction = ItemClickAction(this)

}

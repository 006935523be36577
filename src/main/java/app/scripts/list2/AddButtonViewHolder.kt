package app.scripts.list2

import app.zalvalix.scripts.ScreenActionsLambda
import databinding.AddButtonBinding

class AddButtonViewHolder(
    val binding: AddButtonBinding,
    val onAddButtonCLicked: ScreenActionsLambda
) : AppTheme(binding.root) {

    /**
     * A constant id keeps the add button's identity stable across rebinds.
     */
    override fun getStableId(): String? = "AddButton"
}

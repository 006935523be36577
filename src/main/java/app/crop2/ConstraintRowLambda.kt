/*
 * Turns the constraint list into LazyListScope content, with one item per constraint drawn by
 * ConstraintRowItemLambda.
 */
package app.crop2

import app.crop.CropConstraint
import app.zalvalix.editor.ViewModelCallback
import androidx.compose.foundation.lazy.LazyListScope

fun ConstraintRowLambda(
    items: List<CropConstraint>,
    selectedItem: CropConstraint?,
    enabled: Boolean,
    actions: ViewModelCallback
): LazyListScope.() -> Unit {

    // The count comes from the same list that the item lambda indexes.
    return {items(
        count = items.size,
        itemContent = ConstraintRowItemLambda(
            items = items,
            selectedItem = selectedItem,
            enabled = enabled,
            actions = actions
        )
    )}
}

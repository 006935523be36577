/*
 * Builds the per-index content lambda for a lazy list of crop constraints, drawing each entry as a
 * ConstraintItem that is marked selected when it equals the selection.
 */
package app.crop2

import app.crop.CropConstraint
import app.zalvalix.editor.ViewModelCallback
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

fun ConstraintRowItemLambda(items: List<CropConstraint>,
                            selectedItem: CropConstraint?,
                            enabled: Boolean,
                            actions: ViewModelCallback)
: @Composable LazyItemScope.(index: Int) -> Unit {

    return { index ->
        val item = items[index]
        val isSelected = item == selectedItem
        // Keyed on actions and item, so the click lambda keeps its identity across recompositions.
        val onClick = remember(actions, item) { { actions(item) } }
        ConstraintItem(item, isSelected, enabled, onClick)
    }
}

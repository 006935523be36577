package app.crop2

import app.crop.CropConstraint
import androidx.compose.foundation.lazy.LazyListState

suspend fun ScrollToSelectedItem(
    items: List<CropConstraint>,
    selectedItem: CropConstraint?,
    listState: LazyListState
) {
    // indexOf returns -1 when selectedItem is null or not in items, so no scroll happens.
    val selectedItemIndex = items.indexOf(selectedItem)
    if (selectedItemIndex >= 0) {
        // Negative offset leaves some room before the selected item
        listState.scrollToItem(selectedItemIndex, -100)
    }
}

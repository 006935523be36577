package components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.weight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import app.zalvalix.scripts.BackIconContent

/**
 * The bar shown over a grid while items are selected: back (clears the selection), the number
 * selected, and delete. count is the top inset in pixels the bar leaves free.
 */
@Composable
fun CounterRow(count: Int?, menuItemsCount: Int, onBack: () -> Unit, onDeleteAll: () -> Unit) {
    if (menuItemsCount < 1) return
    Surface(color = MaterialTheme.colorScheme.surface) {
        Column(Modifier.fillMaxWidth()) {
            Spacer(Modifier.height(with(LocalDensity.current) { (count ?: 0).toDp() }))
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { BackIconContent() }
                Text("$menuItemsCount", Modifier.weight(1f))
                IconButton(onClick = onDeleteAll) { Icon(Icons.Filled.Delete, "Delete") }
            }
        }
    }
}

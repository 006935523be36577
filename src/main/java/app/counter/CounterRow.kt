/*
 * A selection toolbar row with a back button, the selected count and a delete button. It is padded
 * below the status bar by topInset pixels, and the two buttons call onBack and onDeleteAll.
 */
package app.counter

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

/**
 * The selection toolbar under the status bar (topInset px): back (clears the selection), the
 * selected count and delete; shown while count is above 0.
 */
@Composable
fun CounterRow(topInset: Int, count: Int, onBack: () -> Unit, onDeleteAll: () -> Unit) {
    // Zero or a negative count draws nothing.
    if (count <= 0) return
    // topInset is in pixels and is converted with the current density; for example, 72 px at
    // density 3 gives 24dp of top padding.
    val top = with(LocalDensity.current) { topInset.toDp() }
    Row(Modifier.fillMaxWidth().padding(top = top, start = 4.dp, end = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, contentDescription = "Back") }
        // weight(1f) makes the count fill the space between the buttons, which pushes delete to
        // the row's end.
        Text("$count", Modifier.weight(1f))
        IconButton(onClick = onDeleteAll) { Icon(Icons.Filled.Delete, contentDescription = "Delete") }
    }
}

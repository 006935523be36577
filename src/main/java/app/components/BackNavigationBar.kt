/*
 * A full-width row that holds a single back-arrow icon button.
 */
package app.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A top bar holding only a back arrow, which runs [onBack]. */
@Composable
fun BackNavigationBar(onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth()) {
        IconButton(onClick = onBack) {
            // The auto-mirrored icon flips in right-to-left layouts; "Back" is its accessibility
            // description.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
        }
    }
}

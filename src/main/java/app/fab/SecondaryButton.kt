package app.fab

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable

/**
 * The screen's second, outlined button.
 */
@Composable
fun SecondaryButton(onClick: () -> Any) {
    OutlinedButton(onClick = { onClick() }) { Icon(Icons.Filled.KeyboardArrowLeft, null) }
}

package app.buttons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * The screen's main round button.
 */
@Composable
fun PrimaryButton(onClick: () -> Any) {
    Button(onClick = { onClick() }) { Icon(Icons.Filled.KeyboardArrowRight, null) }
}

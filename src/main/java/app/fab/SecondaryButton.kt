package app.fab

import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brilenix.zalvalix.R

/**
 * The screen's second, outlined button: the way to settings.
 */
@Composable
fun SecondaryButton(onClick: () -> Any) {
    OutlinedButton(onClick = { onClick() }) { Text(stringResource(R.string.settings_title)) }
}

package app.buttons

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brilenix.zalvalix.R

/**
 * The screen's main round button: the way to premium.
 */
@Composable
fun PrimaryButton(onClick: () -> Any) {
    Button(onClick = { onClick() }) { Text(stringResource(R.string.scripts_premium)) }
}

package app.topbar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import app.zalvalix.scripts.BackIconContent

/**
 * A screen's top bar below the status bar (topInset pixels): a back button.
 */
@Composable
fun TopBar(topInset: Int?, onBack: () -> Any) {
    Column {
        Spacer(Modifier.height(with(LocalDensity.current) { (topInset ?: 0).toDp() }))
        IconButton(onClick = { onBack() }) { BackIconContent() }
    }
}

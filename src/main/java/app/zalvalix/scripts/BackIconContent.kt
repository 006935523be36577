/*
 * Composable that draws the auto-mirrored back arrow filling all its bounds, with "Back" as the
 * content description.
 */
package app.zalvalix.scripts

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

val BackIconContent: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", Modifier.fillMaxSize())
}

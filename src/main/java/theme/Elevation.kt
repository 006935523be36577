/*
 * One shared 4 dp elevation step for Compose surfaces.
 */
package theme

import androidx.compose.ui.unit.dp

object Elevation {
    val S = 4.dp
}

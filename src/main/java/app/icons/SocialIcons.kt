/*
 * Holds two composable lambdas, each drawing a drawable logo at 24 dp with its own content
 * description.
 */
package app.icons

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.brilenix.zalvalix.R

/** The community links' logos, drawn at the end of their settings rows. */
object SocialIcons {
    /**
     * Color.Unspecified stops Icon from tinting, so the drawable keeps its own colours.
     */
    val discordIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_discord), "Discord", Modifier.size(24.dp), tint = Color.Unspecified)
    }
    val instagramIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_instagram), "Instagram", Modifier.size(24.dp), tint = Color.Unspecified)
    }
}

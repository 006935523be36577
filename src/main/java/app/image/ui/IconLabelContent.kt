/*
 * Maps a tag string to a rounded Material icon: "flash_off" and "flash_on" get their flash icons
 * tinted yellow, and any other tag gets the upload icon tinted with the given color. The tag is
 * also used as the icon's content description.
 */
package app.image.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FileUpload
import androidx.compose.material.icons.rounded.FlashOff
import androidx.compose.material.icons.rounded.FlashOn
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun IconLabelContent(tag: String, color: Color) {
    Icon(
        imageVector = when (tag) {
            "flash_off" -> Icons.Rounded.FlashOff
            "flash_on" -> Icons.Rounded.FlashOn
            else -> Icons.Rounded.FileUpload
        },
        contentDescription = tag,
        tint = when (tag) {
            "flash_off" -> Color.Yellow
            "flash_on" -> Color.Yellow
            else -> color
        }
    )
}

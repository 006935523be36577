package app.dispatch

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.icons.SocialIcons
import app.zalvalix.util.ZalvalixUtils

/**
 * Composable content chosen by kind; every kind draws a labelled row or button that runs action
 * when clicked.
 */
@Composable
fun ScreenSectionContent(kind: Int, action: () -> Unit) {
    when (kind) {
        // Kinds 0 and 4 are the dismiss buttons of the delete and storage dialogs.
        0 -> actionButton(RoundedCornerShape(50), action) { Text("Cancel") }
        4 -> actionButton(RoundedCornerShape(50), action) { Text("Cancel") }
        6 -> ZalvalixUtils.LabeledActionRow("Privacy policy", onClick = action)
        7 -> ZalvalixUtils.LabeledActionRow("Cancel subscription", onClick = action)
        // Kinds 8 and 10 show the same label.
        8 -> ZalvalixUtils.LabeledActionRow("Redeem code", onClick = action)
        9 -> ZalvalixUtils.LabeledActionRow("Become premium member", onClick = action)
        10 -> ZalvalixUtils.LabeledActionRow("Redeem code", onClick = action)
        // Social rows add an icon at the row's end.
        11 -> ZalvalixUtils.LabeledActionRow("Discord", onAction = SocialIcons.discordIcon, onClick = action)
        12 -> ZalvalixUtils.LabeledActionRow("Instagram", onAction = SocialIcons.instagramIcon, onClick = action)
    }
}

// Draws a white button that runs action when clicked.
@Composable
private fun actionButton(shape: RoundedCornerShape, action: () -> Unit, content: @Composable () -> Unit) {
    Button(onClick = action, shape = shape, colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color.Black)) {
        content()
    }
}

package app.camera

import com.brilenix.zalvalix.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import display.ItemConfig

/** The two buttons beside the record button: START flips the camera, END opens video settings. */
enum class BottomButtonType { START, END }

/**
 * A round button of the camera's bottom row, upright in every orientation; the END button shows
 * the quality label (such as FHD) when there is one.
 */
@Composable
fun BottomButton(
    enabled: Boolean,
    visible: Boolean,
    label: String? = null,
    config: ItemConfig,
    type: BottomButtonType,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(56.dp)
            .alpha(if (visible) 1f else 0f)
            .clip(CircleShape)
            .clickable(enabled = enabled && visible, onClick = onClick)
            .rotate(config.rotationDegrees)
            .testTag(type.name),
        contentAlignment = Alignment.Center,
    ) {
        if (label != null) {
            Text(label, color = Color.White, fontSize = 14.sp)
        } else {
            Icon(
                painter = painterResource(if (type == BottomButtonType.START) R.drawable.ic_flip_camera else R.drawable.ic_camera_settings),
                contentDescription = type.name,
                tint = Color.White,
            )
        }
    }
}

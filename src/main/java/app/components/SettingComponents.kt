package app.components

import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.sp

/** The title of a text setting. */
@Composable
fun SettingTitle(text: String) {
    Text(text, color = Color.White, fontSize = 16.sp)
}

/** The current value beside a setting's title. */
@Composable
fun SettingValue(text: String) {
    Text(text, color = Color.White.copy(alpha = 0.7f), fontSize = 16.sp)
}

/** A setting's slider over [valueRange]; tagged with the title-independent "setting_slider". */
@Composable
fun SettingSlider(
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    onValueChangeFinished: () -> Unit,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Slider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.testTag("setting_slider"),
        enabled = enabled,
        valueRange = valueRange,
        onValueChangeFinished = onValueChangeFinished,
    )
}

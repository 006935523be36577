/*
 * Builds the script-settings panel of the camera screen with Compose: text alignment and font
 * size, background transparency, and scroll speed. ScriptSettingsContent picks the controls for
 * the current CameraTab and turns each callback into a CameraSettingsEvent for
 * viewModel.handleSettingEvent. Sliders send "Update" events while being dragged and a "Set" event
 * when the drag ends. The speed controls end with SetScrollSpeed(null), both from the slider and
 * when a held step button is released. SpeedStepButton repeats its action every 100 ms during a
 * long press, using two effects that share the isLongPressed state.
 */
package app.motion

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.camera.CameraViewModel
import app.camera.event.CameraSettingsEvent
import app.camera2.CameraTab
import app.camera2.TextAlignment
import app.components.SettingSlider
import app.components.SettingTitle
import app.components.SettingValue
import app.ui.support.LazyItemsSupport
import com.brilenix.zalvalix.R
import display.ItemConfig
import kotlinx.coroutines.delay

/**
 * Vertical gaps in dp, stored as Float and turned into Dp with .dp where used; SpacingMedium sits
 * under slider titles and SpacingLarge separates sections.
 */
val SpacingMedium = 12f
val SpacingLarge = 25f

/**
 * Round plus/minus button. A tap calls onClick once. A long press sets isLongPressed, which starts
 * a loop calling onClick every 100 ms until release; the release then calls
 * onStoppedUpdatingScrollSpeed once. A plain tap never calls onStoppedUpdatingScrollSpeed.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SpeedStepButton(
    onClick: () -> Unit,
    kind: SpeedStep,
    enabled: Boolean,
    color: Color = Color.Gray.copy(alpha = 0.1f),
    itemConfig: ItemConfig = ItemConfig.DEFAULT,
    onStoppedUpdatingScrollSpeed: () -> Unit
) {
    // The same source is passed to combinedClickable, so isPressed follows the real touch and
    // returns to false on release, which is what ends a long press.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Set only by onLongClick and cleared only by the release effect below; both effects are keyed
    // on it.
    var isLongPressed by remember { mutableStateOf(false) }

    // Keeps stepping while the button is held down
    LaunchedEffect(isLongPressed, onClick, enabled) {
        // The effect restarts whenever isLongPressed, onClick or enabled changes, cancelling the
        // running loop at its delay, so disabling the button mid-hold stops the stepping. The
        // first step fires at once, so holding for about one second gives roughly ten steps.
        while (enabled && isLongPressed) {
            onClick()
            delay(100)
        }
    }

    // Ends the long press once the button is released
    LaunchedEffect(isPressed, enabled, isLongPressed, onStoppedUpdatingScrollSpeed) {
        // Runs on every change of isPressed, but acts only after a long press, so a short tap
        // leaves the flag alone and reports no end.
        if (!isPressed && isLongPressed) {
            isLongPressed = false
            onStoppedUpdatingScrollSpeed()
        }
    }

    // The when has no else branch, so it must cover every SpeedStep value; a new value needs its
    // own label and icon here.
    val (desc, iconId) = when (kind) {
        SpeedStep.DECREASE -> "Decrease" to R.drawable.ic_remove
        SpeedStep.INCREASE -> "Increase" to R.drawable.ic_add
    }

    // Clipping before combinedClickable keeps the ripple inside the pill shape. The rotation comes
    // last, so it turns only the icon content, not the padding or background.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .combinedClickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                enabled = enabled,
                onLongClick = { if (enabled) isLongPressed = true },
                onClick = onClick
            )
            .clip(RoundedCornerShape(50))
            .background(color)
            .padding(10.dp)
            .size(28.dp)
            .rotate(itemConfig.rotationDegrees)
    ) {
        Icon(
            painter = painterResource(
                id = iconId
            ),
            contentDescription = desc,
            modifier = Modifier.fillMaxSize(),
            tint = Color.White
        )
    }
}

/**
 * Emits the two buttons with a 10 dp gap and no container of its own, so the caller's Row lays
 * them out. Both buttons share enabled and the same stop callback.
 */
@Composable
fun SpeedStepRow(
    onDecrease: () -> Unit,
    onIncrease: () -> Unit,
    enabled: Boolean,
    onStoppedUpdatingScrollSpeed: () -> Unit
) {
    SpeedStepButton(
        onClick = onDecrease,
        kind = SpeedStep.DECREASE,
        enabled = enabled,
        onStoppedUpdatingScrollSpeed = onStoppedUpdatingScrollSpeed
    )
    Spacer(modifier = Modifier.width(10.dp))
    SpeedStepButton(
        onClick = onIncrease,
        kind = SpeedStep.INCREASE,
        enabled = enabled,
        onStoppedUpdatingScrollSpeed = onStoppedUpdatingScrollSpeed
    )
}

/**
 * Circular 40 dp choice button: primary color when selected, primarySurface otherwise, with
 * label.name as its content description.
 */
@Composable
fun ScriptOptionChip(
    modifier: Modifier,
    label: TextAlignment,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit
) {
    val background = if (selected) {
        MaterialTheme.colors.primary
    } else {
        MaterialTheme.colors.primarySurface
    }
    Box(
        modifier = modifier
            .size(40.dp)
            .clip(CircleShape)
            .alpha(if (enabled) 1f else 0.2f)
            .background(background)
            .clickable(enabled = !selected && enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(id = label.iconRes),
            contentDescription = label.name,
            modifier = Modifier.fillMaxSize(0.6f),
            tint = Color.White
        )
    }

}

/**
 * Draws one chip per entry of alignmentInfo.alignments, in list order and 20 dp apart, and marks
 * every entry equal to alignmentInfo.alignment as selected. An empty list gives an empty row.
 */
@Composable
fun ScriptOptionList(
    modifier: Modifier,
    enabled: Boolean,
    alignmentInfo: TextAlignmentInfo,
    onSelect: (TextAlignment) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        val selected = alignmentInfo.alignment
        alignmentInfo.alignments.forEach { alignment ->
            ScriptOptionChip(
                modifier = Modifier.safeDrawingPadding(),
                label = alignment,
                selected = alignment == selected,
                enabled = enabled,
                onClick = { onSelect(alignment) }
            )
        }
    }
}


/**
 * State is hoisted: the thumb shows info.alpha, so it moves only when onTransparencyChanged leads
 * to a new info. On release it reports info.alpha, the last value fed back. It takes no enabled
 * flag and is always active.
 */
@Composable
fun TransparencySlider(
    info: BackgroundTransparencyInfo,
    onTransparencyChanged: (Float) -> Unit,
    onTransparencyChangeFinished: (Float) -> Unit
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column {
            SettingTitle("Background")
            Spacer(modifier = Modifier.height(SpacingMedium.dp))
            SettingSlider(
                value = info.alpha,
                valueRange = 0.05f..0.9f,
                onValueChangeFinished = { onTransparencyChangeFinished(info.alpha) },
                onValueChange = { onTransparencyChanged(it) }
            )
        }
    }
}

@Composable
fun FontSizeSlider(
    info: FontInfo,
    enabled: Boolean,
    onValueChanged: (Int) -> Unit,
    onValueChangeFinished: (Int) -> Unit
) {
    Row(
        modifier = Modifier.alpha(if (enabled) 1f else 0.2f),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            // Local copy, seeded from info.initialSize only once because remember has no key;
            // later changes to info.initialSize are not shown. Slider floats are cut by toInt, so
            // 33.9 becomes 33 within the 12 to 70 range.
            var fontSize by remember { mutableIntStateOf(info.initialSize) }

            // Reports every distinct fontSize, including the seed value on first composition, so
            // one UpdateFontSize is sent as soon as the slider appears. Drag positions that
            // truncate to the same int do not re-fire.
            LaunchedEffect(fontSize) {
                onValueChanged(fontSize)
            }

            SettingTitle("Font size")
            Spacer(modifier = Modifier.height(SpacingMedium.dp))
            // The finish callback sends the local fontSize, not a value read back from info.
            SettingSlider(
                value = fontSize.toFloat(),
                valueRange = 12f..70f,
                onValueChangeFinished = { onValueChangeFinished(fontSize) },
                onValueChange = { fontSize = it.toInt() },
                enabled = enabled
            )
        }
    }
}

/**
 * The header holds the title, the speed shown through LazyItemsSupport.scaleToIndex, and the step
 * buttons; the slider sits below. The slider is hoisted on info.speed, and both a finished drag
 * and a released long press call onStoppedUpdatingScrollSpeed.
 */
@Composable
fun SpeedSlider(
    info: SpeedInfo,
    enabled: Boolean,
    onValueChanged: (Float) -> Unit,
    onIncrease: () -> Unit,
    onDecrease: () -> Unit,
    onStoppedUpdatingScrollSpeed: () -> Unit
) {
    Row(
        modifier = Modifier
            .wrapContentSize()
            .alpha(if (enabled) 1f else 0.2f),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.wrapContentSize()) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                SettingTitle("Speed")
                Spacer(modifier = Modifier.width(10.dp))
                // Displays the converted index, not the raw speed value the slider works with.
                SettingValue(LazyItemsSupport.scaleToIndex(info.speed).toString())
                // The weighted spacer pushes the step buttons to the end of the header row.
                Spacer(modifier = Modifier.weight(1f))
                SpeedStepRow(
                    onDecrease = onDecrease,
                    onIncrease = onIncrease,
                    enabled = enabled,
                    onStoppedUpdatingScrollSpeed = onStoppedUpdatingScrollSpeed
                )
            }
            Spacer(modifier = Modifier.height(35.dp))
            SettingSlider(
                value = info.speed,
                valueRange = 0.0004f..0.015100001f,
                onValueChangeFinished = onStoppedUpdatingScrollSpeed,
                onValueChange = onValueChanged,
                modifier = Modifier.wrapContentSize(),
                enabled = enabled
            )
        }
    }
}

/**
 * Each tab shows only its own controls. Every tab not listed below gets just the top spacer. Live
 * changes and their matching "Done" events all go through viewModel.handleSettingEvent.
 */
@Composable
fun ScriptSettingsContent(
    enabled: Boolean,
    fontInfo: FontInfo,
    speedInfo: SpeedInfo,
    backgroundInfo: BackgroundTransparencyInfo,
    alignmentInfo: TextAlignmentInfo,
    viewModel: CameraViewModel,
    tab: CameraTab
) {
    Column {
        Spacer(modifier = Modifier.height(8.dp))
        when (tab) {
            CameraTab.SIZE -> {
                Box(contentAlignment = Alignment.Center) {
                    Column {
                        // Choosing an alignment sends only UpdateTextAlignment; there is no
                        // separate Set event for it.
                        ScriptOptionList(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            enabled = enabled,
                            alignmentInfo = alignmentInfo
                        ) { alignment ->
                            viewModel.handleSettingEvent(
                                CameraSettingsEvent.UpdateTextAlignment(alignment)
                            )
                        }

                        Spacer(modifier = Modifier.height(SpacingLarge.dp))

                        // Each integer change sends UpdateFontSize, and releasing the slider sends
                        // SetFontSize with the final size.
                        FontSizeSlider(
                            info = fontInfo,
                            enabled = enabled,
                            onValueChanged = {
                                viewModel.handleSettingEvent(
                                    CameraSettingsEvent.UpdateFontSize(
                                        it
                                    )
                                )
                            },
                            onValueChangeFinished = {
                                viewModel.handleSettingEvent(
                                    CameraSettingsEvent.SetFontSize(it)
                                )
                            }
                        )

                        Spacer(modifier = Modifier.height(SpacingLarge.dp))
                    }

                    // Box stacks its children, so this hint is drawn centered over the dimmed
                    // controls, not below them.
                    if (!enabled) {
                        Text(
                            text = "Select script to access this setting",
                            modifier = Modifier.padding(bottom = 20.dp),
                            fontSize = 14.sp
                        )
                    }
                }
            }

            CameraTab.BACKGROUND -> {
                // This tab ignores enabled; the transparency slider works even when the other tabs
                // are blocked.
                TransparencySlider(
                    info = backgroundInfo,
                    onTransparencyChanged = { viewModel.handleSettingEvent(CameraSettingsEvent.UpdateBackgroundTransparency(it)) },
                    onTransparencyChangeFinished = {
                        viewModel.handleSettingEvent(CameraSettingsEvent.SetBackgroundTransparency(it))
                    }
                )

                Spacer(modifier = Modifier.height(SpacingLarge.dp))
            }

            CameraTab.SPEED -> {
                Box(contentAlignment = Alignment.Center) {
                    Column {
                        // Tapping a step button sends only IncreaseScrollSpeed or
                        // DecreaseScrollSpeed. SetScrollSpeed(null) is sent at the end of a slider
                        // drag or a held step.
                        SpeedSlider(
                            info = speedInfo,
                            enabled = enabled,
                            onValueChanged = { viewModel.handleSettingEvent(CameraSettingsEvent.UpdateScrollSpeed(speed = it)) },
                            onIncrease = { viewModel.handleSettingEvent(CameraSettingsEvent.IncreaseScrollSpeed) },
                            onDecrease = { viewModel.handleSettingEvent(CameraSettingsEvent.DecreaseScrollSpeed) },
                            onStoppedUpdatingScrollSpeed = {
                                viewModel.handleSettingEvent(CameraSettingsEvent.SetScrollSpeed(null))
                            }
                        )

                        Spacer(modifier = Modifier.height(SpacingLarge.dp))
                    }

                    // Same overlay hint as the SIZE tab, shown over the dimmed speed controls.
                    if (!enabled) {
                        Text(
                            text = "Select script to access this setting",
                            modifier = Modifier.padding(bottom = 20.dp),
                            fontSize = 14.sp
                        )
                    }
                }
            }

            else -> {}
        }
    }
}

package app.motion

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.camera.event.ExposureIndexChanged
import app.camera.event.QualitySelected
import app.camera.model.ExposureState
import app.components.SettingSlider
import app.components.SettingTitle
import app.onboarding.ScriptsFragmentContent
import app.selector.OptionSelector
import com.brilenix.zalvalix.screens.camera.fragments.VideoSettingsFragment
import kotlin.math.roundToInt

/** Composable content blocks of the video settings screen, selected by [kind]. */
class VideoSettingsComposables(
    val fragment: VideoSettingsFragment,
    val kind: Int,
) {
    @Composable
    fun Content() {
        // Kind 0 builds the settings column, kind 1 wraps kind 0 in a card, and any other
        // kind shows the sheet.
        when (kind) {
            0 -> {
                val viewModel = fragment.viewModel
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // options may be null, and OptionSelector then gets an empty list.
                    val options = viewModel.availableQualities.rememberState().value
                    val selectedOption = viewModel.selectedQuality.rememberState().value
                    // The chosen quality is stored by its index among this camera's qualities.
                    OptionSelector(
                        options ?: emptyList(),
                        selectedOption,
                        { option -> viewModel.handleCameraAction(QualitySelected(options!!.indexOf(option))) },
                    )

                    // Row holding the exposure controls
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        val exposure = viewModel.exposureState.rememberState().value
                        // A null exposure, or one that cannot be adjusted, shows no label or
                        // slider, only the row.
                        if (exposure is ExposureState.Supported) {
                            // Exposure label and slider, shown only when exposure can be adjusted
                            Column(Modifier.padding(horizontal = 20.dp)) {
                                SettingTitle("Exposure")
                                Spacer(Modifier.height(12.dp))
                                val range = exposure.range
                                SettingSlider(
                                    exposure.index.toFloat(),
                                    range.first.toFloat()..range.last.toFloat(),
                                    {},
                                    { value -> viewModel.handleCameraAction(ExposureIndexChanged(value.roundToInt())) },
                                )
                            }
                        }
                    }
                    Spacer(Modifier.height(20.dp))
                }
            }
            1 -> {
                Column(Modifier.padding(top = 16.dp)) {
                    VideoSettingsComposables(fragment, 0).Content()
                }
            }
            else -> {
                // The sheet keeps its content above the navigation bar.
                val state = fragment.state.collectAsState().value
                val bottom = with(LocalDensity.current) { (state?.navigationBottom ?: 0).toDp() }
                ScriptsFragmentContent.Content(null, false, false, false) {
                    Box(Modifier.padding(bottom = bottom)) {
                        VideoSettingsComposables(fragment, 1).Content()
                    }
                }
            }
        }
    }
}

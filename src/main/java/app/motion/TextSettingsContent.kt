/*
 * Keeps the selected tab in remembered state and passes it to ScriptSettingsContent, which draws
 * the settings for that tab. It also passes the camera state's font size, scroll speed, background
 * transparency and alignment. The tab row is built from every CameraTab entry in declaration
 * order.
 */
package app.motion

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.camera.CameraViewModel
import app.camera.model.ZalvalixState
import app.camera2.CameraTab
import app.camera2.TextAlignment

/**
 * The text settings sheet: tabs for size, speed and background, opened on [initialTab] (SIZE
 * when none). The size and speed settings need a script; the background one does not.
 */
@Composable
fun TextSettingsContent(uiState: ZalvalixState, initialTab: CameraTab?, viewModel: CameraViewModel) {
    // remember has no key, so the chosen tab survives recomposition, and a later change to
    // initialTab does not move the selection once the sheet is shown.
    var tab by remember { mutableStateOf(initialTab ?: CameraTab.SIZE) }
    Column(Modifier.padding(bottom = 16.dp)) {
        // The selected index is the tab's ordinal. That matches its position only because the row
        // below lists CameraTab.entries in the same order.
        TabRow(selectedTabIndex = tab.ordinal) {
            CameraTab.entries.forEach {
                Tab(selected = it == tab, onClick = { tab = it }, modifier = Modifier.testTag("tab_${it.name}"), text = { Text(it.name) })
            }
        }
        Column(Modifier.padding(horizontal = 20.dp)) {
            ScriptSettingsContent(
                enabled = uiState.script != null,
                fontInfo = FontInfo(uiState.fontSize),
                speedInfo = SpeedInfo(uiState.scrollSpeed),
                backgroundInfo = BackgroundTransparencyInfo(uiState.backgroundTransparency),
                alignmentInfo = TextAlignmentInfo(uiState.alignment, TextAlignment.entries),
                viewModel = viewModel,
                tab = tab,
            )
        }
    }
}

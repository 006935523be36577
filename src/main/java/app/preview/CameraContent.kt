/*
 * Draws the camera screen's bottom controls from two flows on the fragment's script view model.
 * The recording phase sets the record button's shape, and the saved-video notification decides
 * whether the card shows. Both flows are read with collectAsState, so each new emission recomposes
 * the column. Taps leave as actions. The card hides the notification first and then passes the
 * video to CameraEventHandler2. The button calls CameraActionLambda.
 */
package app.preview

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.camera.CameraActionLambda
import app.camera.CameraEventHandler2
import app.camera.event.HideVideoSavedNotification
import app.camera.model.CameraPhase
import app.camera.model.VideoSavedShown
import app.camera.model.ZalvalixState
import app.camera.style.SlideDirection
import app.image.ui.AnimatedImageContent
import com.brilenix.zalvalix.screens.camera.CameraFragment
import display.ItemConfig

/**
 * The camera's main controls: the record button (red dot to record, square to stop) and, after a
 * recording is saved, the "video saved" card, which opens the video in the editor.
 */
@Composable
fun CameraContent(config: ItemConfig, state: ZalvalixState, fragment: CameraFragment, showControls: Boolean) {
    val viewModel = fragment.scriptViewModel
    // collectAsState subscribes for as long as this composable stays in composition, and reading
    // .value here makes every phase change recompose the button.
    val phase = viewModel.recordingState.collectAsState().value
    val notification = viewModel.videoSavedNotification.collectAsState().value
    Box(Modifier.fillMaxSize().padding(bottom = 96.dp), contentAlignment = Alignment.BottomCenter) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The card swipes away to either side (AnimatedImageContent); its click opens the video.
            AnimatedVisibility(notification is VideoSavedShown) {
                // While AnimatedVisibility plays its exit, this content is still composed with the
                // new notification. The flag then turns false and the safe cast gives null instead
                // of throwing.
                AnimatedImageContent(
                    remember { mutableStateOf(null) }, notification is VideoSavedShown, (notification as? VideoSavedShown)?.savedVideo,
                    {
                        // The notification is hidden first with a rightward slide, and only then
                        // is the clicked value handed to the handler built for this fragment.
                        viewModel.handleCameraAction(HideVideoSavedNotification(SlideDirection.RIGHT))
                        CameraEventHandler2(fragment, 1)(it)
                    },
                    rememberCoroutineScope(), remember { mutableStateOf(false) }, viewModel, Modifier.testTag("video_saved"),
                ) {
                    Text(
                        "Video saved. Click to view",
                        color = Color.White,
                        modifier = Modifier
                            .padding(12.dp)
                            .background(Color(0xCC000000), RoundedCornerShape(12.dp))
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                    )
                }
            }
            // PAUSED counts as recording, so a paused take still shows the stop square; every
            // other phase shows the round record dot.
            val recording = phase == CameraPhase.RECORDING || phase == CameraPhase.PAUSED
            // Modifier order sets the sizes: the white ring spans the full 72 dp, and the 8 dp
            // padding shrinks everything after it. So the red fill, the click area and the test
            // tag all cover the inner 56 dp.
            Box(
                modifier = Modifier
                    .size(72.dp)
                    .border(4.dp, Color.White, CircleShape)
                    .padding(8.dp)
                    .background(Color.Red, if (recording) RoundedCornerShape(6.dp) else CircleShape)
                    .clickable { CameraActionLambda(0, fragment)() }
                    .testTag("record_button"),
            )
        }
    }
}

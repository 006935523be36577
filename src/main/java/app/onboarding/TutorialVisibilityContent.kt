/*
 * Draws onboarding content inside an AnimatedVisibility. Phase 0 reads the activity's flags:
 * isRecording gives a full-screen background, and otherwise a true selectedItem gives the tutorial
 * overlay, whose finish runs the TutorialCompletedAction. With neither flag nothing is drawn. Any
 * other phase draws a rounded panel behind the camera button and its shadow.
 */
package app.onboarding

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.camera.ui.CameraButton
import app.camera.ui.CameraButtonInset
import app.camera.ui.CameraButtonShadow
import app.zalvalix.util2.ZalvalixUtils
import com.brilenix.zalvalix.MainActivity

internal class TutorialVisibilityContent(
    private val phase: Int,
    private val padding: Float,
    private val activity: Any,
    private val onComplete: Any
) {
    @Composable
    fun AnimatedVisibilityScope.Show() {
        if (phase == 0) {
            // In phase 0 activity must be a MainActivity, or this cast throws.
            val activity = this@TutorialVisibilityContent.activity as MainActivity
            // isRecording is checked first, so when both flags are set the background covers the
            // screen instead of the overlay.
            when {
                activity.isRecording.value -> {
                    // isRecording is set on a first run by CheckTutorialStateCoroutine and cleared
                    // by ActivityCallback phase 1.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.colorScheme.background)
                            .clickable(enabled = false) { }
                    )
                }
                activity.selectedItem.value == true -> {
                    // In this phase onComplete must be a TutorialCompletedAction.
                    val completeAction = onComplete as TutorialCompletedAction
                    // Keyed on completeAction, so the same lambda is kept across recompositions
                    // until a different action instance is passed.
                    val onFinish: () -> Unit = remember(completeAction) { { completeAction() } }
                    // Dismissing runs ActivityCallback phase 0, which clears isVisible.
                    ZalvalixUtils.tutorialOverlay(padding, onFinish, ActivityCallback(activity, 0))
                }
            }
        } else {
            // Height follows the children's intrinsic minimum, so the panel below matches the
            // button's height plus this padding.
            Box(
                modifier = Modifier
                    .navigationBarsPadding()
                    .height(IntrinsicSize.Min)
                    .padding(padding.dp),
                contentAlignment = Alignment.Center
            ) {
                // The panel is inset by CameraButtonInset at the top and sides, with its top
                // corners rounded at 50 percent, so it sits behind the button.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = CameraButtonInset)
                        .padding(horizontal = CameraButtonInset)
                        .clip(RoundedCornerShape(topStartPercent = 50, topEndPercent = 50))
                        .background(MaterialTheme.colorScheme.background)
                        .clickable(enabled = false) { }
                ) {}
                // The shadow is drawn first and the button after it, so within this Box the button
                // lies on top.
                CameraButtonShadow(this@TutorialVisibilityContent.activity)
                // In this phase onComplete must be a no-argument function, or this cast throws.
                @Suppress("UNCHECKED_CAST")
                val onStartCamera = onComplete as () -> Unit
                CameraButton(onStartCamera, this@TutorialVisibilityContent.activity)
            }
        }
    }
}

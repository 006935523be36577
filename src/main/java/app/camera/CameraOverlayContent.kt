/*
 * Shows a ZoomSlider inside an animated visibility block. Its three callbacks come from
 * CameraActionLambda indices 3 to 5, which return Unit and do nothing. The first two are
 * remembered with the view model as key, so they are rebuilt only when scriptViewModel changes,
 * while the third is created again on every recomposition.
 */
package app.camera

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.camera.model.CameraUiState2
import app.common.ItemConfig
import app.controls.ZoomSlider
import com.brilenix.zalvalix.screens.camera.CameraFragment

/**
 * Camera controls shown inside an animated visibility block.
 */
@Composable
fun AnimatedVisibilityScope.CameraOverlayContent(fragment: CameraFragment, state: CameraUiState2, enabled: Boolean, style: ItemConfig) {
    // model is read only to serve as the remember key.
    val model = fragment.scriptViewModel
    ZoomSlider(
        remember(model) { CameraActionLambda(3, fragment) },
        remember(model) { CameraActionLambda(4, fragment) },
        Wc.d_2.q(state.level).toString(),
        CameraActionLambda(5, fragment),
        enabled,
        state.zoomSpan,
        style
    )
}

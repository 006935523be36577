/*
 * Returns a composable lambda that renders CameraScreenContent for the captured model.
 */
package app.camera

import androidx.compose.runtime.Composable
import app.dialog.CameraTheme
import app.zalvalix.util2.CameraScreenContent

fun ContentLambda(
    model: CameraTheme,
): @Composable () -> Unit = {
    CameraScreenContent(model)
}

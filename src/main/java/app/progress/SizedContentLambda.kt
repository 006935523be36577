/*
 * Keeps the arguments of a VideoControlsScreen call and makes that call when invoked, so the
 * controls can be supplied as composable content.
 */
package app.progress

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.zalvalix.editor.VideoEditorViewModel

class SizedContentLambda(
    val modifier: Modifier,
    val progressValue: String?,
    val progressRange: Long,
    val progressNameRes: Float?,
    val size: Boolean,
    val total: Float?,
    val invoke: Float?,
    val widthPx: Float?,
    val radius: Boolean,
    val content: VideoEditorViewModel,
    changed: Int
) {
    @Composable
    operator fun invoke() {
        // The ten stored fields are passed in declaration order, with the VideoEditorViewModel
        // last.
        VideoControlsScreen(
            modifier,
            progressValue,
            progressRange,
            progressNameRes,
            size,
            total,
            invoke,
            widthPx,
            radius,
            content,
        )
    }
}

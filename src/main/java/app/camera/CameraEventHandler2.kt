/*
 * Routes camera screen callbacks to the fragment and its view model, using the kind fixed at
 * construction to pick the handler. Dialog events and preview stream changes go to
 * scriptViewModel. An exported video Uri opens the export screen through the fragment's navigation
 * controller. A scroll offset moves a layout guideline within limits taken from display density,
 * zoom state and the position of the controls.
 */
package app.camera

import android.net.Uri
import android.util.TypedValue
import androidx.navigation.fragment.findNavController
import androidx.camera.view.PreviewView
import app.camera.event.PreviewStreamIdle
import app.camera.event.PreviewStreaming
import app.dialog.DialogEvent
import app.logging.AppLogger
import app.zalvalix.util2.ZalvalixUtils
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.screens.camera.CameraFragment
import kotlin.math.roundToInt

/**
 * The kind selects the payload type: 0 takes a DialogEvent, 1 a Uri, 2 a nullable StreamState, and
 * any other a nullable scroll offset.
 */
internal class CameraEventHandler2(
    private val fragment: CameraFragment,
    private val kind: Int
) : (Any?) -> Unit {

    /**
     * Payloads are cast without checks, so a value of the wrong type for this kind throws
     * ClassCastException; kinds 0 and 1 also reject null.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                handleDialogEvent(value as DialogEvent)
            }

            1 -> {
                val uri = value as Uri
                handleExportedVideo(uri)
            }

            2 -> {
                val state = value as PreviewView.StreamState?
                if (state != null) {
                    // PreviewView.StreamState declares IDLE before STREAMING, so ordinal 0 means
                    // the preview is idle and 1 means it is streaming.
                    when (state.ordinal) {
                        0 -> handleHideUI()
                        1 -> handleShowUI()
                    }
                }
            }

            else -> {
                handleScrollYChanged(value as Float?)
            }
        }
    }

    private fun handleShowUI() {
        AppLogger.log()
        fragment.scriptViewModel.handlePreviewStreamState(PreviewStreaming)
        // The snapshot over the preview fades out once frames stream.
        fragment.binding!!.imageView.animate().alpha(0f)
    }

    private fun handleHideUI() {
        AppLogger.log()
        fragment.scriptViewModel.handlePreviewStreamState(PreviewStreamIdle)
    }

    private fun handleExportedVideo(uri: Uri) {
        val color = fragment.resources.getColor(R.color.light_item_20, fragment.requireActivity().theme)
        val uriString = uri.toString()
        ZalvalixUtils.openExportScreen(uriString, color, color, fragment.findNavController(), false)
    }

    private fun handleScrollYChanged(scrollY: Float?) {
        var finalY = scrollY
        // The percent is set to -1 first so that only the pixel offset applied at the end
        // positions the guideline.
        fragment.binding!!.guideline.setGuidelinePercent(-1.0f)
        val maxDragHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            200f,
            fragment.resources.displayMetrics
        ) + (fragment.zoomState.value ?: 0)
        val bottomMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f,
            fragment.resources.displayMetrics
        )
        val maxScroll = fragment.binding!!.controls.y - bottomMargin

        // Clamp only when the controls leave room below the upper limit
        if (maxScroll > maxDragHeight) {
            // At density 2 with zoomState 0, maxDragHeight is 400 px and bottomMargin is 20 px;
            // controls at y 1000 give maxScroll 980, so a scroll of 300 becomes 400 and one of
            // 1200 becomes 980.
            finalY = finalY!!.coerceIn(maxDragHeight, maxScroll)
        }

        fragment.binding!!.guideline.setGuidelineBegin(finalY!!.roundToInt())
    }

    private fun handleDialogEvent(event: DialogEvent) {
        fragment.scriptViewModel.handleEvent(event)
    }
}

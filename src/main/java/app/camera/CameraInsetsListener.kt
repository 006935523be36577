package app.camera

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.logging.AppLogger
import com.brilenix.zalvalix.screens.camera.CameraFragment

/**
 * Listener that responds to changes in the app's window insets and
 * applies padding accordingly. Also updates the scrolling text
 * for display cutouts.
 */
class CameraInsetsListener(
    val fragment: CameraFragment,
    val bottomOffset: Float,
    val extraOffset: Float
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Retrieve status and navigation bar insets
        val navigationBars = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
        // Ignoring visibility keeps bar sizes fixed even while the bars are hidden.
        val navigationBottom = navigationBars.bottom
        val statusBars = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
        val statusTop = statusBars.top
        val cutout = insets.displayCutout
        // Widths of all cutout rectangles are summed; no cutout gives 0.
        val cutoutWidth =
            cutout?.boundingRects?.sumOf { it.right - it.left } ?: 0
        val cutoutBottom =
            cutout?.boundingRects?.maxOf { it.bottom } ?: 0
        // Cutouts wider than 30% of the view count as a side cutout; 400 px over 1080 px is about
        // 0.37, so true.
        val hasSideCutout = ((cutoutWidth.toFloat() / view.measuredWidth) > 0.3)

        // Status bar top and navigation bar bottom are published for observers of these states.
        AppLogger.debug()
        // Publish the status bar height
        fragment.zoomState.value = statusTop

        // Publish the navigation bar height
        fragment.flashState.value = navigationBottom


        // Place the guideline above the navigation bar plus both offsets
        fragment.binding!!.bottomGuideline.setGuidelineEnd(bottomOffset.toInt() + navigationBottom + extraOffset.toInt())
        // Apply padding to overlays and controls based on insets
        fragment.binding!!.rightSideControls.setPadding(0, 0, 0, navigationBottom)
        // Both control bars reserve only the navigation bar height, at the bottom edge.
        fragment.binding!!.bottomControls.setPadding(0, 0, 0, navigationBottom)
        fragment.binding!!.scrollingTextView.apply {
            // The offset is set from the lowest cutout edge but only enabled for side cutouts;
            // padding is recomputed after both are set.
            this.extraOffsetPx = cutoutBottom
            this.extraOffsetEnabled = hasSideCutout
            this.updateScrollPadding()
        }


        // Continue with the view's default insets handling
        return ViewCompat.onApplyWindowInsets(view, insets)
    }

}

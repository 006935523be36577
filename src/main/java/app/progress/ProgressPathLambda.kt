/*
 * Converts a fraction coming from the trim controls into a scaled value and sends it to the view
 * model as one of three trim events.
 */
package app.progress

import app.zalvalix.editor.VideoEditorViewModel
import app.video.events.EndTrimMillisChanged
import app.video.events.StartTrimMillisChanged
import app.video.events.TrimPlaybackSliderDragged

/** Dispatches a trim event with the value scaled by [scale]; [kind] selects start, end or playback position. */
class ProgressPathLambda(val target: VideoEditorViewModel, val scale: Long, val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(offsetFraction: Any?) {
        when (kind) {
            0 -> {
                val startFraction = offsetFraction as Float?
                target.handleTrimEvent(StartTrimMillisChanged(if (startFraction != null) startFraction * scale else 0f))
            }

            // End is measured from the right: scale 60000 and fraction 0.25 give 45000, and a null
            // fraction gives the full 60000.
            1 -> {
                val endFraction = offsetFraction as Float?
                target.handleTrimEvent(EndTrimMillisChanged((if (endFraction != null) 1f - endFraction else 1f) * scale))
            }

            else -> {
                // Playback position accepts any non-null Number, so Int and Double deltas work
                // too, and a null value throws here.
                val fraction = (offsetFraction as Number).toFloat()
                target.handleTrimEvent(TrimPlaybackSliderDragged(fraction * scale))
            }
        }
    }
}

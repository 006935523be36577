/*
 * One Function1 class acts as seven selectors, each a companion instance with arity 1 and its own
 * id. Every selector casts its argument to the type its id expects and returns one field, a flag
 * or a built value. The flows above use these instances in map to turn player states into a loop
 * region, the preview-crop bundle, the playing flag or a has-region flag.
 */
package app.zalvalix.editor

import app.gallery.VideoDbEntity
import app.videoedit.CropAndDuration
import app.videoplayer.Loaded
import app.videoplayer.VideoPlayerEvent
import app.videoplayer.VideoPlayerState
import kotlin.jvm.internal.Lambda

// Maps a player state, an entity or an event with its state to the value chosen by id.
class StateSelector(arity: Int, val id: Int) : Lambda<Any?>(arity),
    Function1<Any?, Any?> {

    /**
     * An argument of the wrong type for the id throws ClassCastException. Ids 0 and 3 return the
     * same field.
     */
    override fun invoke(p: Any?): Any? {
        return when (id) {
            0 -> (p as VideoPlayerState).loopRegion
            1 -> {
                val s = p as VideoPlayerState
                ActionableForPreviewCrop(
                    cropInfo = s.cropInfo,
                    playerViewCreated = s.playerViewCreated,
                    videoFileDimensions = s.videoFileDimensions,
                    videoSurfacePxDimensions = s.videoSurfacePxDimensions
                )
            }
            2 -> {
                val s = p as VideoPlayerState
                s.isPlaying
            }
            3 -> (p as VideoPlayerState).loopRegion
            4 -> (p as VideoPlayerState).loopRegion != null
            // Id 5 returns the entity unchanged, including null.
            5 -> p as VideoDbEntity?
            else -> {
                val (event, state) = p as Pair<VideoPlayerEvent?, VideoPlayerState?>
                // Ids above 5 take a Pair of event and state and return null unless the event is
                // Loaded and the state has a duration. A null state throws. For example, a Loaded
                // event with duration 5000 gives the event's loop region and crop info paired with
                // 5000.
                val loaded = event as? Loaded ?: return null
                val duration = state!!.duration ?: return null
                CropAndDuration(loaded.loopRegion, loaded.cropInfo, duration)
            }
        }
    }

    companion object {
        @JvmField
        val sourceSelector = StateSelector(1, 0)

        @JvmField
        val previewCropSelector = StateSelector(1, 1)

        @JvmField
        val dimensionsSelector = StateSelector(1, 2)

        @JvmField
        val mediaSelector = StateSelector(1, 3)

        @JvmField
        val hasSourceSelector = StateSelector(1, 4)

        @JvmField
        val identitySelector = StateSelector(1, 5)

        @JvmField
        val cropMapper = StateSelector(1, 6)
    }
}

package app.video.state

import app.crop.CropInfo
import app.video.model.Ratio

/**
 * The player's state joined with the stored edits, as the editor screen reads it.
 */
data class EditorState(
    val isLoaded: Boolean,
    val durationMs: Long?,
    val positionMs: Long?,
    val isPlaying: Boolean,
    val videoSize: Ratio?,
    val viewSize: Ratio?,
    val crop: CropInfo?,
    val isScrubbing: Boolean
)

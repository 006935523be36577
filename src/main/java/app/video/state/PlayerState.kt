package app.video.state

import androidx.media3.common.PlaybackException
import app.video.model.Ratio

/**
 * The player's reported state, mirrored from its callbacks.
 */
data class PlayerState(
    val isVideoReady: Boolean,
    val durationMs: Long?,
    val positionMs: Long?,
    val isPlaying: Boolean,
    val isLoading: Boolean,
    val videoSize: Ratio?,
    val viewSize: Ratio?,
    val hasRenderedFirstFrame: Boolean,
    val error: PlaybackException?
)

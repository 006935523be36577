package app.player

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The editor's player holder: the ExoPlayer and, as state, the position last sought to. (The
 * decompiled file merged media3, OkHttp, Compose, camera2 and Firebase internals into this class;
 * only the player holder is the app's.)
 */
class PlayerController {

    @JvmField
    val player: ExoPlayer
    @JvmField
    var listener: MutableStateFlow<Long?>? = null
    @JvmField
    var queue: Any? = null
    @JvmField
    var state: MutableStateFlow<Long?>? = null

    /**
     * Mode 9 builds a holder whose listener and queue are the same object. Any other mode wraps a
     * mode-9 holder and keeps that object as state.
     */
    constructor(player: ExoPlayer, mode: Int) {
        when (mode) {
            9 -> {
                this.player = player
                listener = MutableStateFlow(null)
                queue = listener
            }
            else -> {
                this.player = player
                val positionHolder = PlayerController(player, 9)
                queue = positionHolder
                state = positionHolder.listener
            }
        }
    }

    /** seek to the given time position */
    fun seekTo(position: Long) {
        // The clock is moved before the player seeks, so the player never reads a position from
        // before the seek.
        (queue as PlayerController).listener!!.value = position
        player.seekTo(player.currentMediaItemIndex, position)
    }

    fun release() {
        player.release()
    }
}

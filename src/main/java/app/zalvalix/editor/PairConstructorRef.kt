/*
 * Pairs a preview state with a player UI state, preview first, so both travel on as one value.
 */
package app.zalvalix.editor

import app.videoplayer.PlayerUiState
import app.videoplayer.PreviewState

class PairConstructorRef : Function2<PreviewState, PlayerUiState, Pair<PreviewState, PlayerUiState>> {
    override fun invoke(
        p0: PreviewState,
        p1: PlayerUiState,
    ): Pair<PreviewState, PlayerUiState> = Pair(p0, p1)
}

package app.zalvalix.editor

import androidx.lifecycle.X_2
import app.player.PlayerController
import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment

class PreviewLaunchCollector(
    val fragment: VideoEditorBottomSheetFragment,
    val playerHolder: PlayerController,
    val callback: FragmentCallback
) {

    /**
     * The view lifecycle owner is passed here, not the fragment, together with an action that
     * shares this callback.
     */
    suspend fun run() {
        X_2.l(
            fragment.viewLifecycleOwner,
            PreviewLaunchAction(
                fragment,
                playerHolder,
                callback
            )
        )
    }
}

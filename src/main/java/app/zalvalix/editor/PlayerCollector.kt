/*
 * Reacts to the view model's export state. A ready export with autoLaunch requests a render, and a
 * successful export records its card's original path as the job click target and loads that file
 * into the player. A failure shows an alert, and Copying and Idle do nothing.
 */
package app.zalvalix.editor

import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import app.player.PlayerController
import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerCollector(
    val fragment: VideoEditorBottomSheetFragment,
    val playerState: PlayerController?
) {

    suspend fun run() {

        fragment.viewModel.exportState.collect { export ->

            when (export) {

                is ExportState.Copying -> Unit

                is ExportState.ReadyToLaunch -> {
                    if (export.autoLaunch) {
                        fragment.viewModel.requestRender()
                    }
                }

                is ExportState.Success -> {
                    fragment.viewModel.setJobClick(export.card.originalPath)
                    // The player calls run in the view lifecycle scope, apart from this collector.
                    // Main.immediate runs them at once when already on the main thread. A null
                    // controller or player skips them.
                    fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
                        // Passing false to setMediaItem keeps the current playback position
                        // instead of resetting it.
                        playerState?.getPlayer()
                            ?.setMediaItem(
                                MediaItem.fromUri(export.card.originalPath.toUri()),
                                false
                            )
                        playerState?.getPlayer()
                            ?.prepare()
                    }
                }

                is ExportState.Failed ->
                    fragment.alert(
                        "Export Failed",
                        "Unable to duplicate source file."
                    )

                ExportState.Idle -> Unit
            }
        }
    }
}

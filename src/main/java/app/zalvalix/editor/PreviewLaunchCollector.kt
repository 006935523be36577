/*
 * Links the editor's view model, player controller and fragment through three sibling coroutines.
 * A collector that throws ends the whole block and the others with it. Player commands and
 * one-shot events are each handled one at a time, in the order they are emitted.
 */
package app.zalvalix.editor

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.player.PlayerController
import app.video.events.PlayerCommand
import app.video.events.VideoEditorEvent
import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import navigation.CameraDestination

class PreviewLaunchCollector(
    val fragment: VideoEditorBottomSheetFragment,
    val playerHolder: PlayerController,
    val callback: FragmentCallback
) {

    /**
     * Runs while the view is started: the player's position goes to the view model, the view model's
     * player commands to the player and its one-shot events to the fragment.
     */
    suspend fun run() {
        // repeatOnLifecycle suspends until the view lifecycle is destroyed. It cancels the block
        // each time the view falls below STARTED and runs it afresh on each start, so the
        // collectors never run while the view is stopped.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // coroutineScope keeps the block suspended until all three children end. It also
            // propagates the first failure, which cancels the remaining children.
            coroutineScope {
                // The player's position, for the editor's seek bar.
                launch { FlowCollector(fragment, playerHolder).run() }
                launch {
                    // Play and Pause go straight to the underlying player. SeekTo goes through the
                    // holder with the command's position in milliseconds.
                    fragment.viewModel.effects.collect { command ->
                        when (command) {
                            is PlayerCommand.Play -> playerHolder.player.play()
                            is PlayerCommand.Pause -> playerHolder.player.pause()
                            is PlayerCommand.SeekTo -> playerHolder.seekTo(command.positionMs)
                        }
                    }
                }
                launch {
                    // PlayVideo and ShareVideo both parse the event's uri string and mark it as
                    // video/mp4. Only PlayVideo grants read access to the receiving app, and
                    // ShareVideo goes through a system chooser with no title.
                    fragment.viewModel.events.collect { event ->
                        when (event) {
                            is VideoEditorEvent.VideoDeleted, is VideoEditorEvent.NavigateBack -> fragment.dismiss()
                            is VideoEditorEvent.RequestStoragePermission -> fragment.storagePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            is VideoEditorEvent.OpenPaywall -> fragment.findNavController().navigate(CameraDestination.Paywall.destinationId)
                            is VideoEditorEvent.PlayVideo -> fragment.startActivity(
                                Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(event.uri), "video/mp4")
                                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            )
                            is VideoEditorEvent.ShareVideo -> fragment.startActivity(
                                Intent.createChooser(
                                    Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, Uri.parse(event.uri)),
                                    null
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

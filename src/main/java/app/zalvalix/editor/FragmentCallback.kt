package app.zalvalix.editor

import android.view.TextureView
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import app.dialog.PermissionGranted
import app.dialog.PermissionState
import app.video.events.ExportEvent
import androidx.media3.ui.R
import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Handles a permission answer, a deferred player action or a created player view, chosen by id.
class FragmentCallback(
    val fragment: VideoEditorBottomSheetFragment,
    val id: Int
) : Lambda<Unit>(1),
    Function1<Any?, Unit> {

    /**
     * The type of event depends on id, and a mismatched event throws ClassCastException. Id 0
     * takes the storage permission's PermissionState, id 1 a no-arg function, and any other id a
     * PlayerView.
     */
    override fun invoke(event: Any?) {
        when (id) {
            0 -> {
                val e = event as PermissionState
                // Only a grant starts the export again; after a refusal the editor stays as it is.
                if (e is PermissionGranted) {
                    fragment.viewModel.onExportEvent(ExportEvent.Start)
                }
            }
            1 -> {
                val restartAudio = event as () -> Unit
                // The restart action is dropped when playback is stopped.
                if (fragment.viewModel.editorState.value.isPlaying) {
                    // Launching on the view lifecycle scope means the delayed restart is cancelled
                    // with the view and never runs after it is destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        delay(150)
                        restartAudio()
                    }
                }
            }
            else -> {
                val cb = event as PlayerView
                // The non-null cast throws if the surface view is null or is not a TextureView.
                fragment.textureView = cb.getVideoSurfaceView() as TextureView
                fragment.aspectRatioFrameLayout =
                    cb.findViewById<AspectRatioFrameLayout>(R.id.exo_content_frame)

                val player = fragment.player
                // With no player the fragment dismisses instead.
                if (player == null) {
                    fragment.dismiss()
                } else {
                    cb.setPlayer(player.player)
                }
            }
        }
    }
}

package app.zalvalix.editor

import android.view.TextureView
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import app.dialog.PermissionGrantedEvent
import app.dialog.PermissionsEvent
import app.video.events.PickMediaRequest
import app.video.events.PlayerAttached
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import s3.z_2

// Handles a permissions event, a deferred player action or a created player view, chosen by id.
class FragmentCallback(
    val fragment: VideoEditorBottomSheetFragment,
    val id: Int
) : Lambda<Unit>(1),
    Function1<Any?, Unit> {

    /**
     * The type of event depends on id, and a mismatched event throws ClassCastException. Id 0
     * takes a PermissionsEvent, id 1 a no-arg function, and any other id a PlayerView.
     */
    override fun invoke(event: Any?) {
        when (id) {
            0 -> {
                val e = event as PermissionsEvent
                fragment.viewModel.handle(e)
                // Every permission event reaches the view model, but only a grant goes on to
                // request media picking.
                if (e is PermissionGrantedEvent) {
                    fragment.viewModel.send(PickMediaRequest)
                }
            }
            1 -> {
                val restartAudio = event as () -> Unit
                // The restart action is dropped when playback is stopped.
                if (fragment.viewModel.playerState.value.isPlaying) {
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
                // PlayerAttached is sent only after the player is set on the view; with no player
                // the fragment dismisses instead.
                if (player == null) {
                    fragment.dismissOnMissingPlayer()
                } else {
                    cb.setPlayer(
                        player.exo as z_2
                    )

                    fragment.viewModel.dispatch(PlayerAttached)
                }
            }
        }
    }
}

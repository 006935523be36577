package app.video.events

import android.content.Context
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.media3.common.PlaybackException
import app.video.model.Ratio

enum class CropCorner { TopLeft, TopRight, BottomLeft, BottomRight }

/** Trim-mode events; positions are in float milliseconds. */
sealed class TrimEvent {
    object Open : TrimEvent()
    object Discard : TrimEvent()
    object Confirm : TrimEvent()
    object RangeDragStart : TrimEvent()
    object RangeDragEnd : TrimEvent()
    data class StartHandleDrag(val positionMs: Float) : TrimEvent()
    data class EndHandleDrag(val positionMs: Float) : TrimEvent()
    object ScrubStart : TrimEvent()
    data class Scrub(val positionMs: Float) : TrimEvent()
    object ScrubEnd : TrimEvent()
}

/** The editor's buttons, preview scrubbing and dialogs (open, so the Java events such as PermissionRationaleAgreed extend it). */
abstract class EditorAction {
    object PlayPauseButtonClick : EditorAction()
    object ScrubStart : EditorAction()
    data class Scrub(val positionMs: Float) : EditorAction()
    object ScrubEnd : EditorAction()
    object DeleteClick : EditorAction()
    object DeleteConfirmed : EditorAction()
    object DeleteDialogClosed : EditorAction()
    object SubscriptionErrorDialogClosed : EditorAction()
    object OpenPaywall : EditorAction()
    data class Export(val activity: Context) : EditorAction()
}

/** The player's callbacks. */
sealed class PlayerEvent {
    data class DurationChanged(val durationMs: Long) : PlayerEvent()
    data class PositionChanged(val positionMs: Long) : PlayerEvent()
    object VideoReady : PlayerEvent()
    data class IsPlayingChanged(val isPlaying: Boolean) : PlayerEvent()
    data class LoadingChanged(val isLoading: Boolean) : PlayerEvent()
    data class VideoSizeChanged(val size: Ratio) : PlayerEvent()
    data class ViewSizeChanged(val size: Ratio) : PlayerEvent()
    object RenderedFirstFrame : PlayerEvent()
    data class PlayerError(val error: PlaybackException) : PlayerEvent()
    object ErrorCleared : PlayerEvent()
}

/** Export events; ExportProgress is the progress event. */
abstract class ExportEvent {
    object Start : ExportEvent()
    object Closed : ExportEvent()
    data class Success(val outputUri: String) : ExportEvent()
    data class Failure(val message: String?, val cause: Throwable?) : ExportEvent()
    data class Play(val uri: String) : ExportEvent()
    data class Share(val uri: String) : ExportEvent()
}

/** Commands from the view model to the player. */
sealed class PlayerCommand {
    object Play : PlayerCommand()
    object Pause : PlayerCommand()
    data class SeekTo(val positionMs: Long) : PlayerCommand()
}

/** One-shot events from the view model to the fragment. */
sealed class VideoEditorEvent {
    data class PlayVideo(val uri: String) : VideoEditorEvent()
    data class ShareVideo(val uri: String) : VideoEditorEvent()
    object NavigateBack : VideoEditorEvent()
    object VideoDeleted : VideoEditorEvent()
    data class OpenPaywall(val fromButton: Boolean) : VideoEditorEvent()
    /** Asks the fragment to request the storage permission the export needs below Android 10. */
    object RequestStoragePermission : VideoEditorEvent()
}

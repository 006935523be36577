/*
 * Binds one integer action id to one call on VideoEditorViewModel, so the dispatcher can be passed
 * anywhere a no-argument callback is expected. Most ids send an event to handlePlaybackEvent,
 * handleTrimEvent, handleEditorEvent or handleExportEvent. Ids 1 and 2 go out as one-shot effects
 * through emitEffect, and ids 0 and 22 write view-model state directly.
 */
package app.zalvalix.editor

import app.editorevents.ApplyEdits
import app.editorevents.CloseCrop
import app.editorevents.CloseEditor
import app.editorevents.CloseSpeed
import app.editorevents.CloseTrim
import app.editorevents.DiscardEdits
import app.editorevents.OpenCrop
import app.editorevents.OpenExport
import app.editorevents.OpenSpeed
import app.video.events.OpenTrim
import app.editorevents.Pause
import app.editorevents.Play
import app.editorevents.RedoEdit
import app.editorevents.ResetEdits
import app.editorevents.SeekToEnd
import app.editorevents.SeekToStart
import app.editorevents.SkipBackward
import app.editorevents.SkipForward
import app.editorevents.StartExport
import app.editorevents.StopPlayback
import app.editorevents.ToggleMute
import app.editorevents.UndoEdit
import app.videoplayer.DiscardDialog

class ActionDispatcher(
    private val actionId: Int,
    private val viewModel: VideoEditorViewModel,
) : Function0<Unit> {
    override fun invoke() {
        // Ids 0 through 22 each have their own branch. Any other value, such as 23 or -1, falls to
        // the else branch and stops playback, so an unknown id still has an effect.
        when (this.actionId) {
            14 -> viewModel.handlePlaybackEvent(SeekToEnd)
            1 -> viewModel.emitEffect(CloseEditor)
            2 -> viewModel.emitEffect(OpenExport(false))
            17 -> viewModel.handlePlaybackEvent(ToggleMute)
            7 -> viewModel.handlePlaybackEvent(Pause)
            15 -> viewModel.handlePlaybackEvent(SkipBackward)
            6 -> viewModel.handlePlaybackEvent(Play)
            13 -> viewModel.handlePlaybackEvent(SeekToStart)
            16 -> viewModel.handlePlaybackEvent(SkipForward)
            8 -> viewModel.handleTrimEvent(OpenTrim)
            9 -> viewModel.handleTrimEvent(CloseTrim)
            10 -> viewModel.handleTrimEvent(OpenCrop)
            18 -> viewModel.handleTrimEvent(OpenSpeed)
            11 -> viewModel.handleTrimEvent(CloseCrop)
            19 -> viewModel.handleTrimEvent(CloseSpeed)
            21 -> viewModel.handleEditorEvent(DiscardEdits)
            4 -> viewModel.handleEditorEvent(UndoEdit)
            5 -> viewModel.handleEditorEvent(RedoEdit)
            // Sets dialogState directly rather than passing an event to one of the view model's
            // handlers.
            0 -> viewModel.dialogState.value = DiscardDialog
            3 -> viewModel.handleExportEvent(StartExport)
            20 -> viewModel.handleEditorEvent(ApplyEdits)
            12 -> viewModel.handleEditorEvent(ResetEdits)
            // This is the only branch that writes null, and it clears navigationTarget.
            22 -> viewModel.navigationTarget.value = null
            else -> viewModel.handlePlaybackEvent(StopPlayback)
        }
    }
}

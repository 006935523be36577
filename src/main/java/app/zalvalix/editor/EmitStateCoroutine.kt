/*
 * Pushes one state event into pendingEvents, suspending for as long as emit suspends.
 */
package app.zalvalix.editor

import app.editorevents.EditorStateEvent

suspend fun VideoEditorViewModel.emitState(stateEvent: EditorStateEvent) {
    pendingEvents.emit(stateEvent)
}

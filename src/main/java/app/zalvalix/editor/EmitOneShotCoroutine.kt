/*
 * Pushes one effect into pendingEffects, suspending for as long as emit suspends.
 */
package app.zalvalix.editor

import app.editorevents.EditorEffect

suspend fun VideoEditorViewModel.emitOneShot(effect: EditorEffect) {
    pendingEffects.emit(effect)
}

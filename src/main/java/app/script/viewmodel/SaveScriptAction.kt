/*
 * Persists the editor's title and description as a script and reports the resulting script with an
 * ActionResult to the handler. A null existing script is saved as new under a fresh random UUID,
 * and an existing script is updated under its own UUID or returned unchanged.
 */
package app.script.viewmodel

import app.image.ui.ScriptActionHandler

import app.zalvalix.storage.Script

import java.util.Date
import java.util.UUID

class SaveScriptAction(
    private val existingScript: Script?,
    private val viewModel: ScriptSaveViewModel,
    private val title: String,
    private val description: String,
    private val onSaved: ScriptActionHandler,
    private val hasUnsavedChanges: Boolean
) {
    suspend fun execute() {
        // One timestamp serves every branch, so a new script's modified_at matches the moment of
        // saving.
        val now = Date().time

        // Branch order matters: the null check comes first, so hasUnsavedChanges is ignored for a
        // new script, and an existing script is rewritten only when changes are flagged.
        when {
            existingScript == null -> {
                val newScript = viewModel.saveScript(
                    scriptId = UUID.randomUUID(),
                    title = title,
                    content = description,
                    timestamp = now
                )
                onSaved(newScript, ActionResult.SAVED_NEW)
            }
            !hasUnsavedChanges -> {
                // No write happens here, and the handler still receives the stored script as it
                // is.
                onSaved(existingScript, ActionResult.DID_NOTHING)
            }
            else -> {
                // createdAt and lastRecordedVideoAt are carried over. Only title, description and updatedAt
                // change.
                val updatedScript = viewModel.updateScript(
                    scriptId = existingScript.uuid,
                    title = title,
                    content = description,
                    createdAt = existingScript.createdAt,
                    updatedAt = now,
                    lastOpenedAt = existingScript.lastRecordedVideoAt
                )
                onSaved(updatedScript, ActionResult.UPDATED_EXISTING)
            }
        }
    }
}

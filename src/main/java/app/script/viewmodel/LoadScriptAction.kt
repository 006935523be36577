/*
 * Fetches a script by UUID from the view model's repository and hands it, possibly null, to the
 * callback.
 */
package app.script.viewmodel

import app.zalvalix.storage.Script

import java.util.UUID

/**
 * Action class for loading a script.
 */
class LoadScriptAction(
    private val viewModel: ScriptSaveViewModel,
    private val scriptId: UUID,
    private val onLoaded: (Script?) -> Unit
) {

    suspend fun execute() {
        val script = viewModel.repository.getScriptByUuid(scriptId)
        onLoaded(script)
    }
}

/*
 * Deletes one script by UUID through the repository's DAO, then signals completion.
 */
package app.script.viewmodel

import java.util.UUID

/**
 * Action class for deleting a script.
 */
class DeleteScriptAction(
    private val viewModel: ScriptSaveViewModel,
    private val scriptId: UUID,
    private val onDone: () -> Unit,
) {

    suspend fun execute() {
        val dao = viewModel.repository.scriptDao

        dao.deleteByUuid(scriptId)

        // Reached only if the delete did not throw.
        onDone()
    }
}

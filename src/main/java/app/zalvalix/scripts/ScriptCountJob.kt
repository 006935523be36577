package app.zalvalix.scripts

import app.logging.AppLogger
import coroutine.context.logEvent

class ScriptCountJob(private val viewModel: ScriptsViewModel) {
    /**
     * Logs the number of scripts that have a non-null uuid. The query takes no bind arguments.
     */
    suspend fun run() {
        val scriptDao = viewModel.repository.scriptDao
        // "SELECT COUNT(uuid) FROM scripts", not run in a transaction.
        val count: Long = scriptDao.count()
        AppLogger.debug()
        logEvent("script_count_found", mapOf("count" to count))
    }
}

package app.zalvalix.scripts

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.scripts.dao.ScriptDaoCallable
import coroutine.context.logEvent

class ScriptCountJob(private val viewModel: ScriptsViewModel) {
    /**
     * Logs the number of scripts that have a non-null uuid. The query takes no bind arguments.
     */
    suspend fun run() {
        val scriptDao = viewModel.repository.scriptDao
        val acquire = RoomSQLiteQuery.acquire("SELECT COUNT(uuid) FROM scripts", 0)
        val cancellationSignal = CancellationSignal()
        // Not run in a transaction. The cancellation signal lets the query be cancelled along with
        // the coroutine.
        val count: Long = CoroutinesRoom.execute(
            scriptDao.database,
            false,
            cancellationSignal,
            ScriptDaoCallable(scriptDao, acquire, 1),
        )
        V1.l.u()
        logEvent("script_count_found", mapOf("count" to count))
    }
}

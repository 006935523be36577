package app.scripts.data

import app.invalidation.SqlStatement
import app.zalvalix.storage.ScriptDao
import app.zalvalix.storage.ScriptQueryCallable
import app.zalvalix.util2.ZalvalixUtils
import android.os.CancellationSignal
import com.brilenix.zalvalix.database.ZalvalixDatabase
import app.query.QueryFactory
import java.util.UUID

/**
 * Repository for script data.
 */
class ScriptRepository(private val scriptDao: ScriptDao) {

    /**
     * Runs the script lookup by UUID on the database and returns the query's result.
     */
    suspend fun getScriptByUuid(uuid: UUID): Any? {
        val dao = scriptDao
        // The statement has one ? placeholder, bound at index 1 because SQLite bind positions
        // start at 1.
        val statement: SqlStatement = QueryFactory.acquire(1, "SELECT * FROM scripts WHERE uuid=?")
        val uuidString: String? = uuid.toString()
        if (uuidString == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, uuidString)
        }
        val signal = CancellationSignal()
        // The query runs on the DAO's database with a fresh cancellation signal, and its result is
        // returned untyped.
        return ZalvalixUtils.execute(
            dao.database as ZalvalixDatabase,
            signal,
            ScriptQueryCallable(dao, statement, 0)
        )
    }
}

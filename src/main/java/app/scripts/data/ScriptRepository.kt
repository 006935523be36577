package app.scripts.data

import app.zalvalix.storage.Script
import app.zalvalix.storage.ScriptDao
import java.util.UUID

/**
 * Repository for script data.
 */
class ScriptRepository(val scriptDao: ScriptDao) {

    /**
     * Runs "SELECT * FROM scripts WHERE uuid=?" on the database; null when no script has this
     * uuid.
     */
    suspend fun getScriptByUuid(uuid: UUID): Script? {
        return scriptDao.getScriptByUuid(uuid)
    }

    // Throws SQLiteConstraintException when a script with the same uuid is already stored.
    suspend fun insertScript(script: Script) = scriptDao.insert(script)

    // The number of rows updated, 0 when no stored script has the script's uuid.
    suspend fun updateScript(script: Script): Int = scriptDao.update(script)

    suspend fun updateScriptSessionDate(time: Long, uuid: UUID) = scriptDao.updateScriptSessionDate(time, uuid)
}

package app.zalvalix.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.brilenix.zalvalix.database.ZalvalixDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * The scripts table. Room implements the protected blocking queries; the public suspend members
 * run them off the calling thread. (Room 2.6.1 cannot generate suspend queries here: its
 * processor cannot read the Kotlin 2.1 metadata of kotlin.coroutines.Continuation.)
 */
@Dao
abstract class ScriptDao(@JvmField val database: ZalvalixDatabase) {

    @Insert
    protected abstract fun insertScript(script: Script)

    @Update
    protected abstract fun updateScript(script: Script): Int

    @Query("SELECT * FROM scripts WHERE uuid=:uuid")
    protected abstract fun queryScriptByUuid(uuid: UUID): Script?

    @Query("UPDATE scripts SET last_recorded_video_at = :time WHERE uuid = :uuid")
    protected abstract fun updateLastRecordedVideoAt(time: Long, uuid: UUID)

    @Query("DELETE FROM scripts WHERE uuid = :uuid")
    protected abstract fun deleteScript(uuid: UUID)

    @Query("DELETE FROM scripts WHERE uuid in (:uuids)")
    protected abstract fun deleteScripts(uuids: List<UUID>)

    @Query("SELECT COUNT(uuid) FROM scripts")
    protected abstract fun countScripts(): Long

    // The same text matches anywhere in title or description; newest modified first.
    @Query("SELECT uuid, substr(title, 0, 100) as title, substr(description, 0, 1000) as description FROM scripts WHERE title LIKE '%' || :query || '%' OR description LIKE '%' || :query || '%' ORDER BY modified_at DESC")
    protected abstract fun searchScripts(query: String): List<ScriptDbEntity>

    // Throws SQLiteConstraintException when a script with the same uuid is already stored.
    suspend fun insert(script: Script) = withContext(Dispatchers.IO) { insertScript(script) }

    // The number of rows changed; 0 when no stored script has this uuid.
    suspend fun update(script: Script): Int = withContext(Dispatchers.IO) { updateScript(script) }

    suspend fun getScriptByUuid(uuid: UUID): Script? = withContext(Dispatchers.IO) { queryScriptByUuid(uuid) }

    suspend fun updateScriptSessionDate(time: Long, uuid: UUID) = withContext(Dispatchers.IO) { updateLastRecordedVideoAt(time, uuid) }

    suspend fun deleteByUuid(uuid: UUID) = withContext(Dispatchers.IO) { deleteScript(uuid) }

    suspend fun deleteByUuids(uuids: List<UUID>) = withContext(Dispatchers.IO) { deleteScripts(uuids) }

    suspend fun count(): Long = withContext(Dispatchers.IO) { countScripts() }

    suspend fun search(query: String): List<ScriptDbEntity> = withContext(Dispatchers.IO) { searchScripts(query) }
}

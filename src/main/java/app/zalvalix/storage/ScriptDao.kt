package app.zalvalix.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.brilenix.zalvalix.database.ZalvalixDatabase
import java.util.UUID

@Dao
abstract class ScriptDao(@JvmField val database: ZalvalixDatabase) {

    @Insert
    abstract suspend fun insert(script: Script)

    // The number of rows changed; 0 when no stored script has this uuid.
    @Update
    abstract suspend fun update(script: Script): Int

    @Query("SELECT * FROM scripts WHERE uuid=:uuid")
    abstract suspend fun getScriptByUuid(uuid: UUID): Script?

    @Query("UPDATE scripts SET last_recorded_video_at = :time WHERE uuid = :uuid")
    abstract suspend fun updateScriptSessionDate(time: Long, uuid: UUID)

    @Query("DELETE FROM scripts WHERE uuid = :uuid")
    abstract suspend fun deleteByUuid(uuid: UUID)

    @Query("DELETE FROM scripts WHERE uuid in (:uuids)")
    abstract suspend fun deleteByUuids(uuids: List<UUID>)

    @Query("SELECT COUNT(uuid) FROM scripts")
    abstract suspend fun count(): Long

    // The same text matches anywhere in title or description; newest modified first.
    @Query("SELECT uuid, substr(title, 0, 100) as title, substr(description, 0, 1000) as description FROM scripts WHERE title LIKE '%' || :query || '%' OR description LIKE '%' || :query || '%' ORDER BY modified_at DESC")
    abstract suspend fun search(query: String): List<ScriptDbEntity>
}

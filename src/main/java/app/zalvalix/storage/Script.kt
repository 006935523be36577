package app.zalvalix.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * A row of the scripts table. lastRecordedVideoAt stays null until a video is recorded with it.
 */
@Entity(tableName = "scripts")
data class Script(
    @PrimaryKey @ColumnInfo(name = "uuid") val uuid: UUID,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "description") val description: String,
    @ColumnInfo(name = "created_at") val createdAt: Long,
    @ColumnInfo(name = "modified_at") val modifiedAt: Long,
    @ColumnInfo(name = "last_recorded_video_at") val lastRecordedVideoAt: Long?,
)

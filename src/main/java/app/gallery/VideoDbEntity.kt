/*
 * Defines the Room entity for the videos table, keyed by uri, with one named column per property.
 */
package app.gallery

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.crop.CropInfo
import java.util.UUID

/**
 * Uri, TrimInfo, CropInfo and UUID are not SQLite types, so Room needs registered type converters
 * to store these columns.
 */
@Entity(tableName = "videos")
data class VideoDbEntity(
    @PrimaryKey @ColumnInfo(name = "uri") val uri: Uri,
    @ColumnInfo(name = "duration") val duration: Long,
    @ColumnInfo(name = "trim_info") val trimInfo: TrimInfo,
    @ColumnInfo(name = "crop_info") val cropInfo: CropInfo?,
    @ColumnInfo(name = "created_at") val createdAt: Long,
    @ColumnInfo(name = "modified_at") val modifiedAt: Long,
    @ColumnInfo(name = "script_uuid") val scriptUuid: UUID?
)

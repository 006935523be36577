package app.gallery

import android.net.Uri
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RoomSQLiteQuery
import androidx.paging.PagingSource
import app.crop.CropInfo
import com.brilenix.zalvalix.database.ZalvalixDatabase
import kotlinx.coroutines.flow.Flow

/**
 * The videos table.
 */
@Dao
abstract class ProgressDao(@JvmField val database: ZalvalixDatabase) {

    @Insert
    abstract suspend fun insert(video: VideoDbEntity)

    @Query("SELECT * FROM videos WHERE uri = :uri")
    abstract suspend fun getVideoByUri(uri: Uri): VideoDbEntity?

    // Emits again after every change to the videos table; null while no row has this uri.
    @Query("SELECT * FROM videos WHERE uri = :uri")
    abstract fun observeVideoByUri(uri: Uri): Flow<VideoDbEntity?>

    @Query("UPDATE videos SET trim_info = :trimInfo WHERE uri = :uri")
    abstract suspend fun updateTrim(uri: Uri, trimInfo: TrimInfo)

    @Query("UPDATE videos SET crop_info = :cropInfo WHERE uri = :uri")
    abstract suspend fun updateCrop(uri: Uri, cropInfo: CropInfo?)

    @Query("DELETE from videos where uri in (:uris)")
    abstract suspend fun videosCleared(uris: List<Uri>)

    // The gallery's pages: each video with its script's title and description, grouped by script
    // (newest script first, videos without one last), newest video first within a script.
    fun videosPagingSource(): PagingSource<Int, VideoWithScript> = GalleryListCursorMapper(
        this,
        RoomSQLiteQuery.acquire(
            "SELECT v.created_at, v.uri, v.duration, v.script_uuid, v.trim_info, s.title, s.description " +
                "FROM videos v LEFT JOIN scripts s ON v.script_uuid = s.uuid " +
                "ORDER BY v.script_uuid IS NULL, s.created_at DESC, v.script_uuid, v.created_at DESC",
            0,
        ),
        database,
        "videos",
        "scripts",
    )
}

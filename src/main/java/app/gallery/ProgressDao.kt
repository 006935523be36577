package app.gallery

import android.net.Uri
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RoomSQLiteQuery
import androidx.paging.PagingSource
import app.crop.CropInfo
import com.brilenix.zalvalix.database.ZalvalixDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * The videos table. As in ScriptDao, Room implements the protected blocking queries and the
 * public suspend members run them off the calling thread.
 */
@Dao
abstract class ProgressDao(@JvmField val database: ZalvalixDatabase) {

    @Insert
    protected abstract fun insertVideo(video: VideoDbEntity)

    @Query("SELECT * FROM videos WHERE uri = :uri")
    protected abstract fun queryVideoByUri(uri: Uri): VideoDbEntity?

    // Emits again after every change to the videos table; null while no row has this uri.
    @Query("SELECT * FROM videos WHERE uri = :uri")
    abstract fun observeVideoByUri(uri: Uri): Flow<VideoDbEntity?>

    @Query("UPDATE videos SET trim_info = :trimInfo WHERE uri = :uri")
    protected abstract fun updateTrimInfo(uri: Uri, trimInfo: TrimInfo)

    @Query("UPDATE videos SET crop_info = :cropInfo WHERE uri = :uri")
    protected abstract fun updateCropInfo(uri: Uri, cropInfo: CropInfo?)

    @Query("DELETE from videos where uri in (:uris)")
    protected abstract fun deleteVideos(uris: List<Uri>)

    // Throws SQLiteConstraintException when a video with the same uri is already stored.
    suspend fun insert(video: VideoDbEntity) = withContext(Dispatchers.IO) { insertVideo(video) }

    suspend fun getVideoByUri(uri: Uri): VideoDbEntity? = withContext(Dispatchers.IO) { queryVideoByUri(uri) }

    suspend fun updateTrim(uri: Uri, trimInfo: TrimInfo) = withContext(Dispatchers.IO) { updateTrimInfo(uri, trimInfo) }

    suspend fun updateCrop(uri: Uri, cropInfo: CropInfo?) = withContext(Dispatchers.IO) { updateCropInfo(uri, cropInfo) }

    suspend fun videosCleared(uris: List<Uri>) = withContext(Dispatchers.IO) { deleteVideos(uris) }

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

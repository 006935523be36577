package app.gallery

import android.net.Uri
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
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
}

/*
 * Passes video inserts, trim and crop updates and the paging query straight to the ProgressDao,
 * with each update picking its stored video by Uri.
 */
package app.scripts.data

import android.net.Uri
import app.crop.CropInfo
import app.gallery.ProgressDao
import app.gallery.TrimInfo
import app.gallery.VideoDbEntity

/**
 * Repository for video data.
 */
class VideoRepository(val videoDao: ProgressDao) {

    suspend fun insertVideo(video: VideoDbEntity) = videoDao.insert(video)

    suspend fun updateTrim(uri: Uri, trimInfo: TrimInfo) = videoDao.updateTrim(uri, trimInfo)

    // A null crop clears the stored one.
    suspend fun updateCrop(uri: Uri, cropInfo: CropInfo?) = videoDao.updateCrop(uri, cropInfo)

    fun videosPagingSource() = videoDao.videosPagingSource()
}

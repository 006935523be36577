/*
 * Saves the given script for the video URI by running SaveVideoDataTask with flag 1 inside one
 * database transaction. saveScreenState passes flag 0.
 */
package app.zalvalix.editor

import android.net.Uri
import app.gallery.SaveVideoDataTask
import app.zalvalix.storage.Script
import com.brilenix.zalvalix.database.ZalvalixDatabase

suspend fun VideoEditorViewModel.loadScript(script: Script) {
    (videoRepository.videoDao.database as ZalvalixDatabase)
        .runInTransaction(SaveVideoDataTask(videoRepository.videoDao, script, Uri.parse(videoUri), 1))
}

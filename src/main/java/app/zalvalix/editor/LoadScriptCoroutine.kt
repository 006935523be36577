package app.zalvalix.editor

import android.net.Uri
import app.gallery.SaveVideoDataTask
import app.scriptmodel.Script
import com.brilenix.zalvalix.database.ZalvalixDatabase
import app.zalvalix.util2.v

/**
 * Passes 1 as the task's last argument. saveScreenState passes 0 instead.
 */
suspend fun VideoEditorViewModel.loadScript(script: Script) {
    (videoRepository.videoDao.database as ZalvalixDatabase)
        .v(SaveVideoDataTask(videoRepository.videoDao, script, Uri.parse(videoUri), 1))
}

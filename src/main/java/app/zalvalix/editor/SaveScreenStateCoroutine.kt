/*
 * Saves the selection's start and end as a SelectionEntity for the video URI in one transaction
 * with flag 0. A screen state that is not an EditingScreen makes the cast throw
 * ClassCastException.
 */
package app.zalvalix.editor

import android.net.Uri
import app.gallery.SaveVideoDataTask
import app.gallery.SelectionEntity
import app.videoplayer.EditingScreen
import app.videoplayer.ScreenState
import com.brilenix.zalvalix.database.ZalvalixDatabase

suspend fun VideoEditorViewModel.saveScreenState(screenState: ScreenState) {
    val uri = Uri.parse(videoUri)
    val script = (screenState as EditingScreen).selection.let { SelectionEntity(it.start, it.end) }
    (videoRepository.videoDao.database as ZalvalixDatabase).runInTransaction(SaveVideoDataTask(videoRepository.videoDao, script, uri, 0))
}

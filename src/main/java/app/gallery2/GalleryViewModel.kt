/*
 * Holds the gallery's state: the paging config for the video list, a load-state flow, the
 * permission dialog flow, and video deletion that updates the repository in the background.
 */
package app.gallery2

import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.lifecycle.ViewModel
import app.dialog.PermissionState
import app.scripts.data.VideoRepository
import app.scripts.state.LoadState
import app.state.StateValue
import coroutine.context.logEvent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class GalleryViewModel(val repository: VideoRepository) : ViewModel() {

  /**
   * Page size 25, used by the Pager that ObserveConfigJob builds.
   */
  val cache = PagingConfig(25)

  private val mutableState = MutableStateFlow(StateValue(LoadState.LOADING))

  val state2 get() = mutableState

  /**
   * The storage permission's answer while its dialog is due (null: no dialog).
   */
  val state = MutableStateFlow<PermissionState?>(null)

  val dialogState: StateFlow<PermissionState?> = state

  /**
   * @see [ClearVideosJob.run]
   */
  fun deleteVideo(uri: Uri) {
    // Only the URI's path is used, so only a file-path URI can be deleted. A null path does
    // nothing and logs nothing.
    val path = Uri.parse(uri.toString()).path
    if (path != null) {
      // On success this logs an event, clears the DAO entry on the IO dispatcher and returns; on
      // failure it only logs an error event.
      if (File(path).delete()) {
        logEvent("deleted_video_file")
        val list = listOf(uri)
        viewModelScope.launch(Dispatchers.IO) {
          ClearVideosJob(this@GalleryViewModel, list).run()
        }
        return
      }
      val props = mapOf("isError" to true)
      logEvent("failed_to_delete_video_file", props)
    }
  }
}

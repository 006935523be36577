/*
 * Saves a finished recording as a video row with no trim or crop. It then stamps the linked
 * script's session date and reports completion on the main thread.
 */
package app.camera

import android.net.Uri
import app.gallery.TrimInfo
import app.gallery.VideoDbEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.UUID

internal class SaveSessionRecord(
	private val viewModel: CameraViewModel,
	private val uri: Uri,
	private val duration: Long,
	private val scriptId: UUID?,
	private val onSavingComplete: () -> Boolean
)
{
	suspend fun run()
	{
		// One timestamp serves as createdAt, modifiedAt and the script session date, so all three
		// match.
		val currentTime = Date().time
		val videoDbEntity = VideoDbEntity(
			uri = uri,
			duration = duration,
			trimInfo = TrimInfo(
				startMillis = null,
				endMillis = null
			),
			cropInfo = null,
			createdAt = currentTime,
			modifiedAt = currentTime,
			scriptUuid = scriptId
		)
		viewModel.videoRepository.insertVideo(videoDbEntity)

		scriptId?.let {

			viewModel.scriptRepository.updateScriptSessionDate(currentTime, it)

		}

		// The callback runs on Main only after both writes finish, and its Boolean result is
		// ignored.
		withContext(Dispatchers.Main) {

			onSavingComplete()

		}

	}

}

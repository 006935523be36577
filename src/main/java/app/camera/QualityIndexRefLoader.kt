/*
 * Loads the saved quality index for camera index and writes it into the shared Ref only when
 * present. A null result leaves the Ref unchanged.
 */
package app.camera

import app.logging.AppLogger
import kotlin.jvm.internal.Ref

private class QualityIndexRefLoader(
	private val viewModel: CameraViewModel,
	private val index: Int,
	private val resultRef: Ref.ObjectRef<Int?>
)
{
	suspend fun run()
	{
		val savedQualityIndex = viewModel.dataStoreManager.loadQualityIndexForCamera(index)

		savedQualityIndex?.let {

			resultRef.element = it

			Logger.appLogger.debug("Loaded quality index for camera $index: $it")

		}

	}

}

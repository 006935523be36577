/*
 * Copies the saved capability index into selectedCameraCapabilityIndex. When the load returns
 * null, the field keeps its current value.
 */
package app.camera

import app.logging.AppLogger

private class QualityIndexStorer(
	private val viewModel: CameraViewModel
)
{
	suspend fun run()
	{
		val savedIndex = viewModel.dataStoreManager.loadCapabilityIndex()
		savedIndex?.let {

			viewModel.selectedCameraCapabilityIndex = it
			Logger.appLogger.debug("Loaded capability index: $it")

		}

	}

}

/*
 * Passes its index to the dataStoreManager's save call on the view model.
 */
package app.camera

private class QualityIndexApplier(
	private val viewModel: CameraViewModel,
	private val index: Int
)
{
	suspend fun run()
	{
		viewModel.dataStoreManager.saveQualityIndexForCamera(index)

	}

}

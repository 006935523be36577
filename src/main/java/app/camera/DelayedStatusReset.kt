/*
 * Clears the view model's focus request 1.5 seconds after run starts.
 */
package app.camera

import kotlinx.coroutines.delay

private class DelayedStatusReset(
	private val viewModel: CameraViewModel
)
{
	suspend fun run()
	{
		delay(1500L)
		viewModel.focusRequestFlow.value = null

	}

}

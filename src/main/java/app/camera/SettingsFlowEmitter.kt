/*
 * Sends the given ScriptSelectedEvent through the view model's eventChannel using its suspending
 * emit.
 */
package app.camera

import app.scripts.events.ScriptSelectedEvent

private class SettingsFlowEmitter(
	private val viewModel: CameraViewModel,
	private val settings: ScriptSelectedEvent
)
{
	suspend fun run()
	{
		viewModel.eventChannel.emit(settings)

	}

}

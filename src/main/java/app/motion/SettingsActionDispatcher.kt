package app.motion

import app.events.ShowPickerEvent
import app.events.ToggleFlashEvent
import app.events.ToggleLensEvent

/** Sends the action event selected by [kind] to [handler]. */
class SettingsActionDispatcher(
    val handler: (Any) -> Unit,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Kind 0 toggles the lens and 1 the flash; any other kind opens the picker with null.
        when (kind) {
            0 -> handler(ToggleLensEvent)
            1 -> handler(ToggleFlashEvent)
            else -> handler(ShowPickerEvent(null))
        }
    }
}

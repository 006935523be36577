/*
 * Waits 251 ms and then shows the selected script in the fragment's script view. The cast and
 * binding!! are evaluated only after the delay, so a non-ScriptSelected event or a cleared binding
 * throws at that point. Cancelling during delay skips the display.
 */
package app.camera

import app.camera.events.ScriptSelected
import app.camera.events.ScriptSelectedEvent
import com.brilenix.zalvalix.screens.camera.CameraFragment
import kotlinx.coroutines.delay

class DelayedSendCoroutine(
    private val fragment: CameraFragment,
    private val event: ScriptSelectedEvent,
) {
    suspend operator fun invoke() {
        delay(251L)
        fragment.binding!!.scriptView.showScript((event as ScriptSelected).script)
    }
}

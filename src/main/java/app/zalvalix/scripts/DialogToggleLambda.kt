/*
 * Switches a shared Boolean state on or off and logs an analytics event with the current selection
 * size, read from the tracker reference.
 */
package app.zalvalix.scripts

import androidx.compose.runtime.MutableState
import coroutine.context.logEvent
import androidx.recyclerview.selection.SelectionTracker
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// kind 0 opens the delete dialog, any other kind closes it.
class DialogToggleLambda(
    private val kind: Int,
    private val selectedScripts: Ref.ObjectRef<SelectionTracker<String>?>,
    private val state: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            state.value = true
            // The !! throws if the tracker reference is still empty, and by then the state has
            // already been set to true.
            val scriptCount = selectedScripts.element!!.selection.size()
            logEvent("multiselect_scripts_delete_dialog_open", mapOf("script_count" to scriptCount))
        } else {
            val scriptCount = selectedScripts.element!!.selection.size()
            // The event is logged before the state is cleared, so a throwing count read leaves the
            // state true.
            logEvent("multiselect_scripts_delete_dialog_closed", mapOf("script_count" to scriptCount))
            state.value = false
        }
        return
    }
}

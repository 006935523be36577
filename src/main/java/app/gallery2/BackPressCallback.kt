package app.gallery2

import androidx.activity.OnBackPressedCallback
import kotlin.jvm.internal.Ref
import selection.ScriptSelection

/**
 * Starts disabled; SelectionSyncAction enables it while items are selected, and both modes clear
 * the selection.
 */
class BackPressCallback(
    private val selectionRef: Ref.ObjectRef<ScriptSelection>,
    private val mode: Int
) : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        when (mode) {
            0 -> selectionRef.element.clear()
            else -> selectionRef.element.clear()
        }
    }
}

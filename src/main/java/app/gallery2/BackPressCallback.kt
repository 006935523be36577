/*
 * Back handler that starts disabled and clears the shared selection tracker when run.
 * SelectionSyncAction enables it only while items are selected.
 */
package app.gallery2

import androidx.activity.OnBackPressedCallback
import kotlin.jvm.internal.Ref
import androidx.recyclerview.selection.SelectionTracker

class BackPressCallback(
    private val selectionRef: Ref.ObjectRef<SelectionTracker<String>?>,
    private val mode: Int
) : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        when (mode) {
            0 -> selectionRef.element!!.clearSelection()
            else -> selectionRef.element!!.clearSelection()
        }
    }
}

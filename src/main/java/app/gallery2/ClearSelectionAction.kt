package app.gallery2

import kotlin.jvm.internal.Ref
import androidx.recyclerview.selection.SelectionTracker

class ClearSelectionAction(
    private val selectionRef: Ref.ObjectRef<*>,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            // Modes 0, 1 and 2 cast the reference to SelectionTracker; any other element type
            // throws ClassCastException.
            0, 1, 2 -> (selectionRef.element as SelectionTracker<*>).clearSelection()
            // Otherwise the reference holds a callback to run
            else -> (selectionRef.element as Function0<*>).invoke()
        }
    }
}

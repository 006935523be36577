/*
 * Composes the selection-mode UI by kind. Kind 0 is a counter row with the selected count, a
 * clear-selection action and a DialogToggleLambda that sets isSelecting and logs the open event.
 * Kind 2 is the delete dialog, and kinds 1 and any others wrap kinds 0 and 2 in
 * ScriptsFragmentContent.Content. The nested instances receive the same isSelecting, tracker
 * reference and scriptCount, so the toggle, the dialog and DeleteScriptsAction all read and write
 * one shared state.
 */
package app.zalvalix.scripts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.recyclerview.selection.SelectionTracker
import app.dispatch.PremiumDialog
import app.gallery2.ClearSelectionAction
import app.onboarding.ScriptsFragmentContent
import app.counter.CounterRow
import kotlin.jvm.internal.Ref

class ScreenContentLambda(
    private val kind: Int,
    private val owner: BaseScriptsFragment,
    private val isSelecting: MutableState<Boolean>,
    private val selectedScripts: Ref.ObjectRef<SelectionTracker<String>?>,
    private val scriptCount: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val height = owner.toolbarHeight.value
                val count = scriptCount.value
                val action = ClearSelectionAction(selectedScripts, 1)
                // A null toolbar height is passed on as 0.
                CounterRow(height ?: 0, count, action, DialogToggleLambda(0, selectedScripts, isSelecting))
            }
            1 -> ScriptsFragmentContent.Content(null, false, false, false) {
                ScreenContentLambda(0, owner, isSelecting, selectedScripts, scriptCount)()
            }
            2 -> {
                // The dialog is composed only while isSelecting is true and the count is at least
                // 1. For example, with isSelecting true and a count of 0 nothing is shown.
                if (isSelecting.value && scriptCount.value > 0) {
                    PremiumDialog.DialogContent(
                        "script",
                        scriptCount.value,
                        DialogToggleLambda(1, selectedScripts, isSelecting),
                        DeleteScriptsAction(selectedScripts, owner)
                    )
                }
            }
            else -> ScriptsFragmentContent.Content(null, false, false, false) {
                ScreenContentLambda(2, owner, isSelecting, selectedScripts, scriptCount)()
            }
        }
    }
}

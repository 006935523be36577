package app.zalvalix.scripts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.counter.CounterRow
import app.dialogs.DeleteConfirmDialog
import app.lambda.DispatchLambda
import app.multiselect.ScriptsViewModelDeleteAction
import app.selection.ScriptSelection
import app.theme.AppTheme
import kotlin.jvm.internal.Ref

/**
 * Kind 0 draws the counter row and kind 2 the delete dialog; kind 1 wraps kind 0 in AppTheme, and
 * every other kind wraps kind 2.
 */
class ScreenContentLambda(
    private val kind: Int,
    private val owner: AbstractScriptsFragment,
    private val isSelecting: MutableState<Boolean>,
    private val selectedScripts: Ref.ObjectRef<ScriptSelection>,
    private val scriptCount: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val height = owner.toolbarHeight.value
                val count = scriptCount.value
                val action = ScriptsViewModelDeleteAction(selectedScripts, 1)
                // The last argument, DialogToggleLambda kind 0, sets isSelecting to true, which is
                // the flag kind 2 checks before showing the dialog.
                CounterRow(height, count, action, DialogToggleLambda(0, selectedScripts, isSelecting))
            }
            1 -> AppTheme(
                null,
                false,
                false,
                false
            ) {
                ScreenContentLambda(0, owner, isSelecting, selectedScripts, scriptCount)()
            }
            2 -> {
                // The dialog shows only while isSelecting is true and at least one script is
                // counted, so a count of 0 hides it even after it was opened.
                if (isSelecting.value && scriptCount.value > 0) {
                    DeleteConfirmDialog(
                        "script",
                        scriptCount.value,
                        DialogToggleLambda(1, selectedScripts, isSelecting),
                        DispatchLambda(21, selectedScripts, owner)
                    )
                }
            }
            else -> AppTheme(
                null,
                false,
                false,
                false
            ) {
                ScreenContentLambda(2, owner, isSelecting, selectedScripts, scriptCount)()
            }
        }
    }
}

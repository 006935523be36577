/*
 * Keeps the multi-select UI in step with the tracker on each change. It publishes the selected
 * count to Compose state and logs start or stop when a selection appears or vanishes. When the
 * mode flips, it resubmits the list so the header's flag follows, and it enables the back callback
 * while anything is selected. lastActive and fragment.multiselectActive both hold the previous
 * mode.
 */
package app.zalvalix.scripts

import androidx.compose.runtime.MutableState
import androidx.paging.PagingData
import androidx.recyclerview.selection.SelectionTracker
import app.gallery2.BackPressCallback
import app.logging.AppLogger
import app.zalvalix.storage.ScriptDbEntity
import app.scripts.list2.ScriptsAdapter
import coroutine.context.logEvent
import kotlin.jvm.internal.Ref

class SelectionObserver(
    private val selectionRef: Ref.ObjectRef<SelectionTracker<String>?>,
    private val fragment: BaseScriptsFragment,
    private val lastActive: Ref.BooleanRef,
    private val pagingDataRef: Ref.ObjectRef<PagingData<ScriptDbEntity>?>,
    private val callback: BackPressCallback,
    private val selectedCount: MutableState<Int>,
    private val queryRef: Ref.ObjectRef<String?>,
    private val adapter: ScriptsAdapter,
) : SelectionTracker.SelectionObserver<String>() {
    override fun onSelectionChanged() {
        // Read by the header and footer Compose content that were given this state.
        selectedCount.value = selectionRef.element!!.selection.size()
        val hasSelection = selectionRef.element!!.hasSelection()
        // multiselectActive still holds the old mode here and is updated only after both checks,
        // so going from false to true logs "started" once.
        if (hasSelection && !fragment.multiselectActive) {
            logEvent("multiselect_scripts_started")
        }
        if (!hasSelection && fragment.multiselectActive) {
            logEvent("multiselect_scripts_stopped")
        }
        fragment.multiselectActive = hasSelection
        // Resubmit the list when the selection mode flips.
        if (lastActive.element != hasSelection) {
            val pagingData = pagingDataRef.element
            // With no page data yet there is nothing to resubmit.
            if (pagingData != null) {
                AppLogger.debug()
                val str = queryRef.element
                // A null query counts as blank, so the header is kept.
                val isBlank = str?.isBlank() ?: true
                BaseScriptsFragment.updateSelectionState(
                    selectionRef,
                    adapter,
                    fragment,
                    pagingData,
                    isBlank,
                )
            }
        }
        // Updated even when nothing was resubmitted because no page data existed.
        lastActive.element = hasSelection
        // Enabled only while something is selected.
        callback.isEnabled = hasSelection
        selectionRef.element!!.hasSelection()
        AppLogger.debug()
        selectionRef.element!!.selection.size()
        AppLogger.debug()
    }
}

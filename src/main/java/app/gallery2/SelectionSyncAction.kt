/*
 * Observer that keeps the gallery UI in step with the selection tracker after every change. It
 * copies the selected count into the shared state, sets the activity's loading flag, and enables
 * back handling only while items are selected.
 */
package app.gallery2

import coroutine.context.logEvent
import androidx.compose.runtime.MutableIntState
import com.brilenix.zalvalix.MainActivity
import com.brilenix.zalvalix.screens.gallery.GalleryFragment
import kotlin.jvm.internal.Ref
import app.logging.AppLogger
import androidx.recyclerview.selection.SelectionTracker

class SelectionSyncAction(
    private val selectionRef: Ref.ObjectRef<SelectionTracker<String>?>,
    private val fragment: GalleryFragment,
    private val backCallback: BackPressCallback,
    private val countState: MutableIntState
) : SelectionTracker.SelectionObserver<String>() {
    override fun onSelectionChanged() {
        val s = selectionRef.element!!
        val cnt = s.selection.size()
        countState.intValue = cnt
        val active = s.hasSelection()
        // fragment.initialized holds the previous active state, so events fire only on
        // transitions: going from 0 to 1 logs started, 1 to 2 logs nothing, and 2 to 0 logs
        // stopped.
        if (active && (!fragment.initialized)) {
            logEvent("multiselect_videos_started")
        }
        if (!active && fragment.initialized) {
            logEvent("multiselect_videos_stopped")
        }
        fragment.initialized = active
        fragment.activity?.let {
            (it as MainActivity).isLoading.value = active
        }
        backCallback.isEnabled = cnt > 0
        // Log the current selection state
        AppLogger.debug(s.hasSelection(), s.selection.size())
    }
}

/*
 * Acts on the keys held by the shared selection tracker, each parsed as a URI string. Mode 0
 * deletes every selected video through the fragment's view model, and any other mode opens the
 * export screen for one selected video. Both clear the selection after acting, which makes
 * SelectionSyncAction reset the count and back handling.
 */
package app.gallery2

import coroutine.context.logEvent
import android.net.Uri
import androidx.navigation.fragment.findNavController
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.screens.gallery.GalleryFragment
import kotlin.jvm.internal.Ref
import androidx.recyclerview.selection.SelectionTracker
import app.zalvalix.util2.ZalvalixUtils

class DeleteSelectedAction(
    private val selectionRef: Ref.ObjectRef<SelectionTracker<String>?>,
    private val fragment: GalleryFragment,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                selectionRef.element!!.selection.let {
                    logEvent(
                        "multiselect_videos_delete_dialog_confirmed",
                        mapOf("video_count" to it.size())
                    )
                    // Videos are deleted one at a time, and the selection is cleared only after
                    // the loop has read every key.
                    it.map { uriStr -> Uri.parse(uriStr) }.forEach { uri ->
                        fragment.viewModel.deleteVideo(uri)
                    }
                    selectionRef.element!!.clearSelection()
                }
            }

            else -> {
                // With exactly one item the export screen opens. With zero items, or for example
                // three, nothing happens and the selection is kept.
                selectionRef.element!!.selection.toList().let { items ->
                    if (items.size == 1) {
                        val uri = Uri.parse(items[0])
                        val color = fragment.resources.getColor(R.color.white, fragment.requireActivity().theme)
                        ZalvalixUtils.openExportScreen(
                            uri.toString(),
                            color,
                            color,
                            fragment.findNavController(),
                            true
                        )
                        selectionRef.element!!.clearSelection()
                    }
                }
            }
        }
    }
}

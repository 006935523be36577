/*
 * Runs ObserveEntriesBlock with the adapter whenever the view lifecycle is STARTED and cancels it
 * when the view stops; run returns only after destruction.
 */
package app.gallery2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.scripts.list.ScriptAdapter
import com.brilenix.zalvalix.screens.gallery.GalleryFragment

class ObserveEntriesJob(
    private val fragment: GalleryFragment,
    private val callback: ScriptAdapter,
) {

    suspend fun run() {
        val lifecycleOwner = fragment.viewLifecycleOwner
        val block = ObserveEntriesBlock(fragment, callback)
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }
}

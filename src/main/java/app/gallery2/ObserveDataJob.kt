/*
 * Runs ObserveDataBlock each time the view lifecycle reaches STARTED and cancels it below that;
 * run suspends until the view lifecycle is destroyed.
 */
package app.gallery2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brilenix.zalvalix.screens.gallery.GalleryFragment

class ObserveDataJob(private val fragment: GalleryFragment) {

    suspend fun run() {
        val lifecycleOwner = fragment.viewLifecycleOwner
        val block = ObserveDataBlock(fragment)
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }
}

/*
 * Feeds each showBadge value to StateEmitter4 kind 1, which shows or hides the fragment's badge.
 */
package app.gallery2

import app.billing.ScriptsRepositoryHolder
import com.brilenix.zalvalix.screens.gallery.GalleryFragment

internal class ObserveSettingsJob(private val fragment: GalleryFragment) {

    suspend fun run() {
        val value = ScriptsRepositoryHolder.showBadge
        val collector = StateEmitter4(fragment, 1)
        value.collect(collector)
    }
}

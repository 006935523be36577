/*
 * Hands the owner's view lifecycle owner, and a block that runs LifecycleLaunchBlock for the
 * owner, to X_2.l.
 */
package app.zalvalix.scripts

import androidx.lifecycle.X_2
import kotlinx.coroutines.CoroutineScope

class LifecycleLaunchJob(private val owner: AbstractScriptsFragment) {
    suspend fun run(scope: CoroutineScope) {
        X_2.l(owner.viewLifecycleOwner) { LifecycleLaunchBlock(owner).run(this) }
    }
}

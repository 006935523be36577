/*
 * Collects ScriptsRepositoryHolder.visibleState with a kind-1 StateCollector, which sets the
 * owner's status view alpha from each value.
 */
package app.zalvalix.scripts

import app.billing.ScriptsRepositoryHolder
import kotlinx.coroutines.CoroutineScope

class ObserveStateJob(private val owner: AbstractScriptsFragment) {
    suspend fun run(scope: CoroutineScope) {
        val flow = ScriptsRepositoryHolder.visibleState
        val collector = StateCollector(1, owner)
        flow.collect(collector)
    }
}

/*
 * Maps the owner view model's UI state through SelectorLambda.loadStateSelector and collects each
 * result with a kind-0 StateCollector for the owner.
 */
package app.zalvalix.scripts

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map

class CollectStateJob(private val owner: BaseScriptsFragment) {
    suspend fun run(scope: CoroutineScope) {
        val cachedFlow = owner.viewModel.uiState.map { SelectorLambda.loadStateSelector(it) }
        val collector = StateCollector(0, owner)
        cachedFlow.collect(collector)
    }
}

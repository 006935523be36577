package app.zalvalix.scripts

import kotlinx.coroutines.CoroutineScope

class CollectStateJob(private val owner: AbstractScriptsFragment) {
    suspend fun run(scope: CoroutineScope) {
        // Feeds each mapped value to the kind 0 collector; collect suspends until the flow ends or
        // the coroutine is cancelled.
        val cachedFlow = owner.getViewModel().uiState.map(SelectorLambda.loadStateSelector)
        val collector = StateCollector(0, owner)
        cachedFlow.collect(collector)
    }
}

/*
 * Adapts a suspend block to a coroutine body that ignores the given scope.
 */
package app.onboarding

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs [block].
 */
class StartupCoroutine(private val block: suspend () -> Unit) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        block()
    }
}

/*
 * Completion handler that disposes the given handle whatever the cause, including null.
 */
package app.http.client

import kotlinx.coroutines.DisposableHandle

internal class DisposeHandleOnCancel(
    private val handle: DisposableHandle,
    private val kind: Int
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            // Both branches do the same, so kind has no effect.
            0 -> handle.dispose()
            else -> handle.dispose()
        }
    }
}

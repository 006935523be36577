package app.http.client

import bc.k0_2
import java.util.concurrent.CancellationException

/**
 * Handler that reacts to a completion cause by calling job.B or job.i0, depending on kind.
 */
internal class CloseJobOnCancel(
    private val job: k0_2,
    private val kind: Int
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            0 -> {
                // Kind 0 does nothing on a null cause; any other kind ignores the cause.
                if (cause != null) {
                    job.B(CancellationException(cause.message))
                }
            }
            else -> job.i0()
        }
    }
}

/*
 * Each call creates a new single-threaded scheduled executor on a named thread, so tasks submitted
 * to it run one at a time.
 */
package app.replay

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import app.core2.ThreadFactoryNamed

object ReplayExecutorFactory : () -> ScheduledExecutorService {
    override fun invoke(): ScheduledExecutorService {
        return Executors.newSingleThreadScheduledExecutor(ThreadFactoryNamed("PostHogReplayThread"))
    }
}

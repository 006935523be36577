/*
 * Wraps one snapshot request as a Runnable that passes the replay state, the decor view and window
 * held only weakly, and the timestamp to ReplayState.generateSnapshot, logging any Throwable
 * instead of letting it escape.
 */
package app.replay

import android.view.View
import android.view.Window
import java.lang.ref.WeakReference

class GenerateSnapshotTask(
    val replay: ReplayState,
    val decorView: View,
    val window: Window,
    val timestamp: Long,
) : Runnable {
    override fun run() {
        try {
            ReplayState.generateSnapshot(replay, WeakReference(decorView), WeakReference(window), timestamp)
        } catch (e: Throwable) {
            replay.config.logger.log("Session Replay generateSnapshot failed: $e.")
        }
    }
}

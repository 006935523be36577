/*
 * Records touch-start and touch-end interactions for session replay, then forwards every event to
 * the original dispatch and returns that result. Recording only happens when session replay is
 * enabled and a session is active.
 */
package app.replay

import android.view.MotionEvent
import com.posthog.internal.replay.RRMouseInteraction
import app.session.SessionManager
import app.touch.TouchDispatch
import app.window.TouchResult

class TouchInterceptor(val replay: ReplayState) {
    fun handleTouchEvent(
        event: MotionEvent,
        originalCall: TouchDispatch,
    ): TouchResult {
        with(replay) {
            if (config.sessionReplay) {
                val sessionManager = SessionManager.instance
                // The current and empty session ids are compared under the session manager's lock
                // so both are read together; nothing is recorded while they are equal.
                val isEmpty =
                    synchronized(sessionManager.lock) {
                        sessionManager.currentId == sessionManager.emptyId
                    }
                if (!isEmpty) {
                    event.eventTime
                    // The interaction is stamped with wall-clock milliseconds.
                    val timestamp = System.currentTimeMillis()

                    // Masking strips the pointer-index bits, so only ACTION_DOWN and ACTION_UP are
                    // recorded; move, cancel and pointer actions pass through unrecorded.
                    when (event.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_DOWN -> {
                            ReplayState.recordMouseInteraction(replay, timestamp, event, RRMouseInteraction.TouchStart)
                        }

                        MotionEvent.ACTION_UP -> {
                            ReplayState.recordMouseInteraction(replay, timestamp, event, RRMouseInteraction.TouchEnd)
                        }
                    }
                }
            }
            // The original call runs whether or not anything was recorded, so touch delivery does
            // not depend on replay settings or session state.
            return originalCall.invoke(event) as TouchResult
        }
    }
}

/*
 * Ties a weakly held session to lifecycle callbacks: initialize stores the session and then
 * registers this observer, and onStart and onStop act only while that session still exists and is
 * enabled.
 */
package app.session

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.K_2
import java.lang.ref.WeakReference
import java.util.UUID

class LifecycleSessionObserver : SessionPlugin, DefaultLifecycleObserver {
    /**
     * Weak so this observer never keeps the session alive; once it is collected, the callbacks do
     * nothing.
     */
    private var sessionRef: WeakReference<SessionState>? = null

    override fun initialize(
        application: Application,
        session: SessionState
    ) {
        sessionRef = WeakReference(session)
        K_2.Z.f.a(this)
    }

    /**
     * Adds nothing and returns the supplied payload unchanged.
     */
    override fun enrichPayload(
        signalType: String,
        additionalPayload: Map<String, Any?>
    ): Map<String, Any?> = additionalPayload

    override fun onStart(owner: androidx.lifecycle.w_2) {
        sessionRef?.get()?.takeIf { it.info.enabled }?.let { ScriptsFragment.b(it, 10, null, 6) }
    }

    // A new session id is assigned each time the owner stops.
    override fun onStop(owner: androidx.lifecycle.w_2) {
        sessionRef?.get()?.takeIf { it.info.enabled }?.let {
            it.info.sessionId = UUID.randomUUID()
        }
    }
}

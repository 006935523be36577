/*
 * Suspends until Credential Manager clears its stored credential state, then logs this and reports
 * a cleared_credential_state event to PostHog.
 */
package auth.signin

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import app.logging.AppLogger
import com.posthog.PostHog

class ClearCredentialAction(private val credentialManager: CredentialManager) {
    suspend operator fun invoke() {
        credentialManager.clearCredentialState(
            request = ClearCredentialStateRequest()
        )
        AppLogger.debug()
        PostHog.capture("cleared_credential_state")
    }
}

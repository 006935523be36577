/*
 * Performs one Google credential request. It emits AuthStateLoading, suspends on Credential
 * Manager's getCredential, then passes the response to AuthViewModel.handleCredential. When the
 * request ends without starting a Firebase sign-in, it re-runs the auth state listener so the flow
 * leaves loading and reflects FirebaseAuth's current user. If no authorized account is found, a
 * second request is made without the authorized-only filter.
 */
package auth.signin

import android.content.Context
import android.widget.Toast
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import app.lambda.TaskHandler
import com.google.firebase.auth.FirebaseAuth
import app.logging.AppLogger
import com.posthog.PostHog

internal class CredentialRequestAction(
    private val viewModel: AuthViewModel,
    private val credentialManager: CredentialManager,
    private val context: Context,
    private val request: GetCredentialRequest,
    private val authorizedOnly: Boolean
) {
    suspend operator fun invoke() {
        try {
            AppLogger.debug()
            viewModel.mutableAuthState.emit(AuthStateLoading)
            val result = credentialManager.getCredential(
                context = context,
                request = request
            )
            if (!viewModel.handleCredential(result, TaskHandler(viewModel, context))) {
                // handleCredential returned false, so no sign-in task will update the state.
                viewModel.authStateListener.onAuthStateChanged(FirebaseAuth.getInstance())
            }
        } catch (e: GetCredentialException) {
            handleFailure(e)
        }
    }

    private fun handleFailure(e: GetCredentialException) {
        when (e) {
            is NoCredentialException -> {
                // The filtered attempt found nothing, so it retries over all Google accounts; the
                // retry passes false, so this branch cannot repeat.
                if (authorizedOnly) {
                    AppLogger.debug()
                    PostHog.capture("no_authorized_accounts_found")
                    viewModel.requestCredential(credentialManager, context, false)
                } else {
                    AppLogger.debug()
                    PostHog.capture("no_google_accounts_found")
                    Toast.makeText(context, "No Google accounts found", Toast.LENGTH_SHORT)
                        .show()
                    viewModel.authStateListener.onAuthStateChanged(FirebaseAuth.getInstance())
                }
            }

            else -> {
                // User cancellation also arrives here, since it is a GetCredentialException
                // subclass.
                viewModel.authStateListener.onAuthStateChanged(FirebaseAuth.getInstance())
                PostHog.capture("error_getting_credential")
                AppLogger.warn(e)
                Toast.makeText(context, "Could not sign in", Toast.LENGTH_SHORT).show()
            }
        }
    }
}

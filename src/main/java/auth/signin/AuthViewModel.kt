/*
 * Singleton view model that runs Google sign-in through Credential Manager and Firebase.
 * requestCredential builds a Google ID token request and launches a CredentialRequestAction in
 * viewModelScope. That action calls handleCredential, which exchanges the Google ID token for a
 * Firebase credential and starts signInWithCredential with a TaskHandler as the completion
 * listener. Resulting auth changes reach mutableAuthState through the AuthStateListener, which is
 * registered with FirebaseAuth at initialization and removed in onCleared.
 */
package auth.signin

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lambda.TaskHandler
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.logging.AppLogger
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.posthog.PostHog

object AuthViewModel:ViewModel() {

    // The OAuth web client id of the Firebase project, whose ID tokens Firebase accepts.
    private const val SERVER_CLIENT_ID = "000000000000-placeholder.apps.googleusercontent.com"

    /**
     * Holds AuthStateUnknown until the first listener callback or loading emission.
     */
    internal val mutableAuthState =
        MutableStateFlow<AuthState>(
            AuthStateUnknown
        )

    /**
     * This is the same MutableStateFlow instance, not a read-only view.
     */
    val authState = mutableAuthState

    internal val authStateListener = AuthStateListener(this)

    /**
     * Because this is an object, the listener is registered once per process, when AuthViewModel
     * is first accessed.
     */
    init {
        FirebaseAuth.getInstance().apply {
            addAuthStateListener(authStateListener)
        }
    }

    override fun onCleared() {
        FirebaseAuth.getInstance().apply {
            removeAuthStateListener(authStateListener)
        }
    }

    /**
     * Returns true only when a Google ID token was parsed and Firebase sign-in was started; the
     * sign-in outcome arrives later through the TaskHandler. A false result tells the caller to
     * refresh the auth state itself.
     */
    internal fun handleCredential(
        credential: GetCredentialResponse,
        it: TaskHandler
    ): Boolean {
        val credential = credential.credential
        if (credential !is CustomCredential) {
            AppLogger.warn("Unexpected kotlin type of credential " + credential.javaClass.simpleName)
            return false
        }

        val credentialType: String = credential.type
        // Custom credentials of any other type are rejected with false.
        if (credentialType
            != GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
        ) {
            AppLogger.warn()
            return false
        }
        if (credentialType == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
            try {
                val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                val idToken = googleIdTokenCredential.idToken
                // The null access token means Firebase signs in with the Google ID token alone.
                val firebaseCredential = GoogleAuthProvider.getCredential(idToken, null)
                FirebaseAuth.getInstance().signInWithCredential(firebaseCredential)
                    .addOnCompleteListener(it)
                return true
            } catch (e: GoogleIdTokenParsingException) {
                // A malformed token is logged and reported to PostHog and Crashlytics, then falls
                // through to return false.
                AppLogger.warn(e)
                PostHog.capture("google_id_token_parsing_exception", properties = mapOf("isError" to true, "errorMessage" to e.message.toString(), "error" to e.toString()))
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            return false
        } else {
            AppLogger.warn()
            PostHog.capture("unexpected_type_of_credential", properties = mapOf("isError" to true, "credentialType" to credentialType))
            return false
        }
    }

    /**
     * With authorizedOnly true, the picker shows only accounts already authorized for this app;
     * CredentialRequestAction retries with false when none exist.
     */
    fun requestCredential(
        credentialManager: CredentialManager,
        context: Context,
        authorizedOnly: Boolean
    ) {
        val credentialOption = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(authorizedOnly)
            .setServerClientId(SERVER_CLIENT_ID)
            .build()

        val request: GetCredentialRequest = GetCredentialRequest.Builder()
            .addCredentialOption(
                credentialOption
            )
            .build()

        // Runs in a coroutine because getCredential suspends while the system account UI is shown.
        viewModelScope.launch {
            CredentialRequestAction(
                this@AuthViewModel,
                credentialManager,
                context,
                request,
                authorizedOnly
            ).invoke()
        }
    }
}

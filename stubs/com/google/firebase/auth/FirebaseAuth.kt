// Stand-in for Firebase Authentication (com.google.firebase.auth): signing in needs Firebase's
// servers and the app's Firebase project, which this build has not. It starts signed out; a Google
// credential signs in the user its ID token's e-mail names, made on the first sign-in.
package com.google.firebase.auth

import android.net.Uri
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import org.json.JSONObject

class FirebaseAuth private constructor() {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private val listeners = mutableListOf<AuthStateListener>()
    private val users = mutableMapOf<String, FirebaseUser>()

    /**
     * Held in memory only, so every process starts signed out, unlike Firebase, which keeps the
     * signed-in user across restarts.
     */
    var currentUser: FirebaseUser? = null
        private set

    /** The listener is called at once with the current state, then on every sign-in and sign-out. */
    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        listener.onAuthStateChanged(this)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners -= listener
    }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val source = TaskCompletionSource<AuthResult>()
        // Any token whose payload has an e-mail claim is accepted unchecked; Firebase would verify
        // the token on its servers.
        val user = credential.email()?.let { email -> users.getOrPut(email) { newUser(email) } }
        if (user == null) {
            source.setException(FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired."))
        } else {
            setUser(user)
            // The task completes before it is returned, and isNewUser is always false, where
            // Firebase reports true on an account's first sign-in.
            source.setResult(AuthResult(user, AdditionalUserInfo(credential.provider, null, false)))
        }
        return source.task
    }

    fun signOut() {
        setUser(null)
    }

    private fun newUser(email: String) = FirebaseUser(email.hashCode().toString(), email, listOf(UserInfo(GoogleAuthProvider.PROVIDER_ID, email.hashCode().toString(), email, null, null, null, true)), FirebaseUserMetadata(System.currentTimeMillis(), System.currentTimeMillis()))

    private fun setUser(user: FirebaseUser?) {
        currentUser = user
        listeners.toList().forEach { it.onAuthStateChanged(this) }
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

class FirebaseAuthException(val errorCode: String, message: String) : Exception(message)

open class AuthCredential(val provider: String, internal val idToken: String?) {
    // The e-mail claim of a JWT ID token, read without checking its signature.
    internal fun email(): String? = try {
        val payload = idToken!!.split('.')[1]
        JSONObject(String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))).optString("email").ifEmpty { null }
    } catch (e: Exception) {
        null
    }
}

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential(PROVIDER_ID, idToken)
}

object GithubAuthProvider {
    const val PROVIDER_ID = "github.com"
}

object TwitterAuthProvider {
    const val PROVIDER_ID = "twitter.com"
}

class FirebaseUser(
    val uid: String,
    val email: String?,
    val providerData: List<UserInfo>,
    val metadata: FirebaseUserMetadata?,
)

class UserInfo(
    val providerId: String,
    val uid: String,
    val email: String?,
    val displayName: String?,
    val photoUrl: Uri?,
    val phoneNumber: String?,
    val isEmailVerified: Boolean,
)

class FirebaseUserMetadata(val creationTimestamp: Long, val lastSignInTimestamp: Long)

class AuthResult(val user: FirebaseUser?, val additionalUserInfo: AdditionalUserInfo?)

class AdditionalUserInfo(val providerId: String?, val profile: MutableMap<String, Any?>?, val isNewUser: Boolean)

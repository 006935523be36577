// Stand-in for androidx.credentials.CredentialManager together with the Google account provider
// behind it (Google Play services): from Android 14 the real library hands every request to the
// system's Credential Manager service, which this build and Robolectric cannot answer. It offers
// the device's Google accounts (AccountManager, type com.google), so none unless a test's own call
// adds one, and answers a Google ID option with an unsigned ID token naming the account's e-mail.
package androidx.credentials

import android.accounts.AccountManager
import android.content.Context
import android.util.Base64
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import org.json.JSONObject

class CredentialManager private constructor() {

    // Accounts that have signed in to this app once, and the one signed in last (the session a
    // provider offers first until the app clears its credential state).
    private val authorised = mutableSetOf<String>()
    private var session: String? = null

    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse {
        val option = request.credentialOptions.filterIsInstance<GetGoogleIdOption>().firstOrNull()
            ?: throw NoCredentialException("No credential option this provider answers")
        val accounts = AccountManager.get(context).getAccountsByType("com.google").map { it.name }
            .filter { !option.filterByAuthorizedAccounts || it in authorised }
        val email = session?.takeIf { it in accounts } ?: accounts.firstOrNull()
            ?: throw NoCredentialException("No credentials available")
        authorised += email
        session = email
        return GetCredentialResponse(GoogleIdTokenCredential(email, idToken(email, option.serverClientId)))
    }

    suspend fun clearCredentialState(request: ClearCredentialStateRequest) {
        session = null
    }

    private fun idToken(email: String, audience: String?): String {
        fun part(json: JSONObject) = Base64.encodeToString(json.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val now = System.currentTimeMillis() / 1000
        val claims = JSONObject().put("iss", "https://accounts.google.com").put("aud", audience).put("sub", email.hashCode().toString())
            .put("email", email).put("email_verified", true).put("iat", now).put("exp", now + 3600)
        return part(JSONObject().put("alg", "none")) + "." + part(claims) + "."
    }

    companion object {
        @JvmStatic
        fun create(context: Context): CredentialManager = CredentialManager()
    }
}

class ClearCredentialStateRequest

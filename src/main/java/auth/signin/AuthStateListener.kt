/*
 * Mirrors Firebase sign-in changes into the view model's auth state flow: FirebaseAuth's current
 * user sets AuthStateSignedIn with its email, and no user sets AuthStateSignedOut. Each change
 * also goes to PostHog as an auth_state_changed event. When signed in, its user properties carry
 * per-provider details and Firebase metadata; otherwise they hold only logged_in false.
 * CredentialRequestAction also calls onAuthStateChanged directly to move the flow out of the
 * loading state after a request that started no sign-in.
 */
package auth.signin

import com.google.firebase.auth.FirebaseAuth
import com.posthog.PostHog

internal class AuthStateListener(val viewModel:AuthViewModel):FirebaseAuth.AuthStateListener {
    override fun onAuthStateChanged(auth: FirebaseAuth) {
        viewModel.mutableAuthState.run {
            auth.currentUser?.run {
                value = AuthStateSignedIn(email)
                // A present email becomes the PostHog alias for the current identity.
                email?.let {
                    PostHog.alias(it)
                }
            }?: run { value = AuthStateSignedOut }
            PostHog.capture(
                event = "auth_state_changed",
                userProperties = auth.currentUser?.run {
                    mapOf(
                        "logged_in" to true,
                        "login_provider_data" to providerData.map {
                            mapOf(
                                "providerId" to it.providerId,
                                "uid" to it.uid,
                                "email" to it.email,
                                "displayName" to it.displayName,
                                "photoUrl" to it.photoUrl.toString(),
                                "phoneNumber" to it.phoneNumber,
                                "isEmailVerified" to it.isEmailVerified
                            )
                        },
                        "logged_in_email" to (email ?: "Unknown"),
                        "firebase_user_metadata" to mapOf(
                            "creationTimestamp" to metadata?.creationTimestamp,
                            "lastSignInTimestamp" to metadata?.lastSignInTimestamp
                        )
                    )
                } ?: mapOf(
                    "logged_in" to false
                )
            )
        }
    }
}

/*
 * Sends a PostHog event describing a finished Firebase sign-in task, with its success, cancel and
 * completion flags and, after a success, the provider id, the profile map, the new-user flag and a
 * username taken from the provider profile.
 */
package auth.signin

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.GithubAuthProvider
import com.google.firebase.auth.TwitterAuthProvider
import com.posthog.PostHog

internal val AuthResultLogger = { eventName:String, authResult:Task<AuthResult>->
    PostHog.capture(
        event = eventName,
        properties = mapOf(
            "additional_user_info" to (authResult.takeIf { it.isSuccessful }?.result?.additionalUserInfo?.run {
                val profile: MutableMap<String, Any?>? = profile
                val providerId: String? = providerId
                mapOf(
                    "providerId" to providerId,
                    "username" to when (providerId) {
                        GithubAuthProvider.PROVIDER_ID -> profile?.get("login")
                        TwitterAuthProvider.PROVIDER_ID -> profile?.get(
                            "screen_name"
                        )

                        else -> null
                    } as String?,
                    "profile" to profile,
                    "isNewUser" to isNewUser
                )
            }
                ?: mapOf<Any, Any>()),
            "is_successful" to authResult.isSuccessful,
            "is_canceled" to authResult.isCanceled,
            "is_complete" to authResult.isComplete
        )
    )
}

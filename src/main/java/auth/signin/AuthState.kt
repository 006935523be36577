package auth.signin

/** What the settings screen knows of the Firebase sign-in. */
sealed interface AuthState

/** Before Firebase has first reported the user. */
data object AuthStateUnknown : AuthState

/** While a credential request runs. */
data object AuthStateLoading : AuthState

data class AuthStateSignedIn(val email: String?) : AuthState

data object AuthStateSignedOut : AuthState

package settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.lambda.ContactRowContent
import app.zalvalix.util.ZalvalixUtils
import auth.signin.AuthState
import auth.signin.AuthStateSignedIn

/**
 * The account row of the settings screen. Kind 0 shows the signed-in e-mail and runs [action]
 * (sign-out) when clicked; any other kind is the Google sign-in row, whose icon turns into
 * progress while signing in.
 */
@Composable
fun AccountRowContent(authState: AuthState, action: () -> Unit, kind: Int) {
    when (kind) {
        0 -> ZalvalixUtils.LabeledActionRow(
            (authState as AuthStateSignedIn).email ?: "Unknown",
            onAction = { Text("Sign out") },
            onClick = action,
        )
        else -> ZalvalixUtils.ClickableRow("Sign in with Google", { ContactRowContent(authState, 16) }, action)
    }
}

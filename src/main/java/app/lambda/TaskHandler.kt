package app.lambda

import android.content.Context
import android.widget.Toast
import auth.signin.AuthResultLogger
import auth.signin.AuthViewModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth

/**
 * Receives the Firebase sign-in result. A success reaches the auth state through Firebase's own
 * listener; a failure moves the state out of Loading and says so.
 */
internal class TaskHandler(private val viewModel: AuthViewModel, private val context: Context) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            AuthResultLogger("sign_in_with_credential_completed", task)
        } else {
            viewModel.authStateListener.onAuthStateChanged(FirebaseAuth.getInstance())
            Toast.makeText(context, "Could not sign in", Toast.LENGTH_SHORT).show()
        }
    }
}

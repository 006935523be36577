/*
 * Runs one of several zero-argument actions, chosen by kind, using the two stored fields as its
 * inputs. Kinds 2 and 3 chain two callables, 6 navigates from a fragment, 12 writes a state value,
 * and 23 signs the user out. Each field's type depends on kind and is checked only by the casts
 * inside invoke. Every path returns Unit.
 */
package app.lambda

import com.brilenix.zalvalix.R
import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.zalvalix.util2.ZalvalixUtils
import auth.signin.AuthViewModel
import auth.signin.ClearCredentialAction
import com.brilenix.zalvalix.ZalvalixApplication
import com.brilenix.zalvalix.screens.settings.SettingsFragment
import com.google.firebase.auth.FirebaseAuth
import coroutine.context.logEvent
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import navigation.CameraDestination

// A zero-argument lambda whose behaviour is selected by kind.
class DispatchLambda(
    @JvmField val kind: Int,
    @JvmField val `$itemTitle`: Any?,
    @JvmField val `$onCoinsClick`: Any?,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Builds a kind 2 instance. The cast to Lambda means an action that is not a Lambda fails here
     * with ClassCastException, not later when invoked.
     */
    constructor(
        action: Function0<*>,
        next: Function0<*>,
    ) : this(
        2, action as Lambda<*>, next,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Unknown kinds return Unit without reading either field.
        return when (kind) {
            // Runs the first callable, then the second; the order is fixed.
            2 -> {
                ((`$itemTitle` as Lambda<*>) as Function0<*>).invoke()
                (`$onCoinsClick` as Function0<*>).invoke()
                Unit
            }
            // The first field must itself be a DispatchLambda, so its own kind decides what runs
            // before the second callable.
            3 -> {
                (`$itemTitle` as DispatchLambda).invoke()
                (`$onCoinsClick` as Function0<*>).invoke()
                Unit
            }
            // Here the first field must be a Fragment, and the second is a script id string or
            // null.
            6 -> {
                val navController = (`$itemTitle` as Fragment).findNavController()
                val newScript = `$onCoinsClick` as String?
                val args = ZalvalixUtils.pendingNavigation
                // A pending destination is used once and cleared before navigating.
                if (args != null) {
                    ZalvalixUtils.pendingNavigation = null
                    navController.navigate(args.destinationId)
                } else {
                    // With no pending destination, navigation happens only from the script actions
                    // screen; from any other screen this branch does nothing.
                    val currentEntry = navController.currentDestination
                    if (currentEntry != null && currentEntry.id == CameraDestination.SCRIPT_ACTIONS.destinationId) {
                        // Without a script id, the edit screen opens with no arguments; otherwise
                        // the id is passed under "script_id".
                        if (newScript == null) {
                            navController.navigate(R.id.action_script_actions_to_edit_script)
                        } else {
                            val bundle = Bundle()
                            bundle.putString("script_id", newScript.toString())
                            navController.navigate(R.id.action_script_actions_to_edit_script, bundle)
                        }
                    }
                }
                Unit
            }
            // Copies the first field, which may be null, into the MutableState held in the second
            // field.
            12 -> {
                (`$onCoinsClick` as MutableState<String?>).value = `$itemTitle` as String?
                Unit
            }
            // Expects a SettingsFragment in the first field and a ComposeView in the second.
            23 -> {
                logEvent("sign_out_confirmed")
                val authViewModel = AuthViewModel
                val application = (`$itemTitle` as SettingsFragment).requireActivity().application
                val credentialManager =
                    (application as ZalvalixApplication).credentialManager.value
                val context = (`$onCoinsClick` as ComposeView).context
                // Firebase sign-out and the toast run at once, while credential clearing is only
                // launched in the view model scope. invoke can therefore return before the
                // credentials are cleared.
                FirebaseAuth.getInstance().signOut()
                Toast.makeText(context, "Signed out", Toast.LENGTH_SHORT).show()
                logEvent("signed_out")
                authViewModel.viewModelScope.launch { ClearCredentialAction(credentialManager)() }
                Unit
            }
            else -> Unit
        }
    }
}

/*
 * Routes callbacks by an integer tag. DispatchLambda3 forwards a Bundle as a fragment result under
 * a fixed key chosen by kind. ContactRowContent emits one of four composables chosen by kind. Each
 * branch casts target to the type it needs, so a mismatched target throws ClassCastException.
 */
package app.lambda

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.setFragmentResult
import app.onboarding.ScriptsFragmentContent
import app.settings.menu.SupportLaunchAction
import app.subscriptions.SubscriptionsSheetContent
import app.zalvalix.util.ZalvalixUtils
import auth.signin.AuthState
import auth.signin.AuthStateLoading
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.screens.subscriptions.SubscriptionsBottomSheetFragment
import androidx.fragment.app.Fragment

/**
 * Two-argument lambdas sharing one class; [kind] selects the body and [target] is the captured value.
 */
class DispatchLambda3(val target: Any?, val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * The middle argument is discarded, so DispatchLambda3(x, 0, 4) behaves exactly like
     * DispatchLambda3(x, 4).
     */
    constructor(target: Any?, ignored: Int, kind: Int) : this(target, kind)

    /**
     * Any kind other than 4 or 5 leaves target untouched and returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        4 -> {
            // The call throws ClassCastException unless the arguments are a String and a Bundle,
            // in that order.
            val requestKey = p1 as String
            val bundle = p2 as Bundle
            // Edit script (4) and select script (5) sheets.
            (target as Fragment).setFragmentResult("edit_script_result", bundle)
            Unit
        }
        5 -> {
            val requestKey = p1 as String
            val bundle = p2 as Bundle
            // Edit script (4) and select script (5) sheets.
            (target as Fragment).setFragmentResult("select_script_result", bundle)
            Unit
        }
        else -> Unit
    }
}

/** The composable kinds: the contact rows, the sign-in icon and the subscriptions sheet. */
@Composable
fun ContactRowContent(target: Any?, kind: Int) {
    // Kinds outside 15 to 18 emit nothing.
    when (kind) {
        15 -> ZalvalixUtils.LabeledActionRow("Feedback & suggestions", onClick = target as SupportLaunchAction)
        // While the state is AuthStateLoading, a half-transparent 24dp spinner takes the Google
        // icon's place at the same size.
        16 -> if ((target as AuthState) is AuthStateLoading) {
            CircularProgressIndicator(Modifier.size(24.dp), color = Color.White.copy(alpha = 0.5f), strokeWidth = 3.dp)
        } else {
            Image(painterResource(R.drawable.ic_google), "Google", Modifier.size(24.dp))
        }
        17 -> ZalvalixUtils.LabeledActionRow("Support", onClick = target as SupportLaunchAction)
        // The subscriptions sheet is nested inside ScriptsFragmentContent.Content, and target must
        // be the owning SubscriptionsBottomSheetFragment.
        18 -> ScriptsFragmentContent.Content(null, false, false, false) {
            SubscriptionsSheetContent(target as SubscriptionsBottomSheetFragment)
        }
    }
}

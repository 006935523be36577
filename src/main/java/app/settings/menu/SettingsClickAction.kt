/*
 * Turns each settings-screen tap into one action object. The caseIndex fixed at construction picks
 * a branch in invoke, which logs an analytics event and then navigates, starts Google sign-in,
 * toggles the fragment's sign-out dialog flag, or opens an external link. SettingsScreenContent
 * reads that flag and shows the dialog only while it is true; index 2 raises it, and any index
 * outside 0–8 lowers it. External links all go through openUrl, which shows a long toast when no
 * app can open the link.
 */
package app.settings.menu

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.credentials.CredentialManager
import androidx.navigation.fragment.findNavController
import app.zalvalix.util2.ZalvalixUtils
import auth.signin.AuthViewModel
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.ZalvalixApplication
import com.brilenix.zalvalix.screens.settings.SettingsFragment
import coroutine.context.logEvent
import java.net.URLEncoder

// Single click handler for the settings screen items.
// Dispatched by caseIndex:
//   0 → navigate back
//   1 → SIGN_IN_GOOGLE (request credential)
//   2 → SIGN_OUT (expandedState.value = true)
//   3 → become_premium_member_code
//   4 → redeem_code (opens Play Store)
//   5 → discord_community_clicked
//   6 → instagram_community_clicked
//   7 → privacy_policy_clicked
//   8 → cancel_subscription_clicked
//   else → sign_out_cancelled (expandedState.value = false)
class SettingsClickAction(
    private val settingsFragment: SettingsFragment,
    private val caseIndex: Int,
) : Function0<Unit> {

    override fun invoke() {
        // Every branch except 0 logs its event before acting, so the event is recorded even if the
        // action that follows throws.
        when (caseIndex) {

            // ── navigate back ───────────────────────────────────────────────
            0 -> {
                // findNavController throws IllegalStateException when the fragment has no
                // NavController, so this must run while the fragment is hosted in a navigation
                // graph.
                val navController = settingsFragment.findNavController()
                navController.navigateUp()
            }

            // ── SIGN_IN_GOOGLE ──────────────────────────────────────────────
            1 -> {
                logEvent("sign_in_with_google_clicked", null)
                // requireActivity() throws if the fragment is not attached.
                val credentialManager: CredentialManager = (settingsFragment.requireActivity().application
                    as ZalvalixApplication).credentialManager.value
                AuthViewModel.requestCredential(credentialManager, settingsFragment.requireContext(), true)
            }

            // ── SIGN_OUT ────────────────────────────────────────────────────
            2 -> {
                logEvent("sign_out_clicked", null)
                // This only raises the flag. SettingsScreenContent draws the confirmation dialog,
                // and only when the user is signed in.
                settingsFragment.expandedState.value = true
            }

            // ── become_premium_member_code ──────────────────────────────────
            3 -> {
                logEvent("become_premium_member_code_clicked", null)
                val navController = settingsFragment.findNavController()
                // A pending destination is used once. It is cleared before navigating, so a second
                // tap falls back to R.id.navigateBack instead of repeating the same target.
                val pendingTemplate = ZalvalixUtils.pendingNavigation
                if (pendingTemplate != null) {
                    ZalvalixUtils.pendingNavigation = null
                    navController.navigate(pendingTemplate.destinationId)
                } else {
                    navController.navigate(R.id.navigateBack)
                }
            }

            // ── redeem_code ─────────────────────────────────────────────────
            4 -> {
                logEvent("redeem_code_clicked", null)
                val encodedCode = URLEncoder.encode("", "UTF-8")
                // The encoded code is appended as the code query parameter of the redeem link. The
                // fallback text describes the manual route through the Play Store.
                openUrl(
                    settingsFragment.requireContext(),
                    "https://play.google.com/redeem?code=$encodedCode",
                    "Premium -> Subscribe -> Payment methods -> Redeem code"
                )
            }

            // ── discord_community_clicked ───────────────────────────────────
            5 -> {
                logEvent("discord_community_clicked", null)
                openUrl(
                    settingsFragment.requireContext(),
                    "https://discord.gg/communityinvite",
                    "Go to discord.gg/communityinvite in your browser"
                )
            }

            // ── instagram_community_clicked ─────────────────────────────────
            6 -> {
                logEvent("instagram_community_clicked", null)
                openUrl(
                    settingsFragment.requireContext(),
                    "https://instagram.com/app.vendor",
                    "Go to instagram.com/app.vendor in your browser"
                )
            }

            // ── privacy_policy_clicked ──────────────────────────────────────
            7 -> {
                logEvent("privacy_policy_clicked", null)
                openUrl(
                    settingsFragment.requireContext(),
                    "https://app-vendor.example/privacy-policy",
                    "Go to app-vendor.example/privacy-policy in your browser"
                )
            }

            // ── cancel_subscription_clicked ─────────────────────────────────
            8 -> {
                logEvent("cancel_subscription_clicked", null)
                openUrl(
                    settingsFragment.requireContext(),
                    "https://play.google.com/store/account/subscriptions",
                    "open Play Store app -> Payments and subscriptions"
                )
            }

            // ── sign_out_cancelled ──────────────────────────────────────────
            else -> {
                // This branch is reached by caseIndex 9 (the dialog's onClose) and by any other
                // unmapped index. An unexpected index therefore closes the dialog without failing.
                logEvent("sign_out_cancelled", null)
                settingsFragment.expandedState.value = false
            }
        }
    }

    // Opens url in a browser; without one, the fallback tells the user the way there.
    private fun openUrl(context: Context, url: String, fallback: String) {
        try {
            // ACTION_VIEW with an https URI lets the system choose a browser or a matching app.
            // startActivity throws ActivityNotFoundException when no such app is available.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // Only that exception is caught; any other failure from startActivity still reaches
            // the caller.
            Toast.makeText(context, fallback, Toast.LENGTH_LONG).show()
        }
    }
}

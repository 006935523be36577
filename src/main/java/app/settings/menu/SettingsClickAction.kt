package app.settings.menu

import android.support.v4.media.session.b_2
import app.navigation.PendingNavigationHolder
import app.util2.findNavController
import auth.signin.AuthViewModel
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.ZalvalixApplication
import com.brilenix.zalvalix.screens.settings.SettingsFragment
import coroutine.context.logEvent
import storage.StorageClient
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

    /**
     * Each instance handles one fixed caseIndex. Any index outside 0 to 8 takes the else branch,
     * which is how the dialog's cancel (index 9) reaches sign_out_cancelled.
     */
    override fun invoke() {
        when (caseIndex) {

            // ── navigate back ───────────────────────────────────────────────
            0 -> {
                val navController = settingsFragment.findNavController()
                navController.k()
            }

            // ── SIGN_IN_GOOGLE ──────────────────────────────────────────────
            1 -> {
                logEvent("sign_in_with_google_clicked", null)
                // requireActivity() throws if the fragment is not attached. The cast throws
                // ClassCastException if remoteConfig.value holds anything other than a
                // StorageClient.
                val storageClient = (settingsFragment.requireActivity().application
                    as ZalvalixApplication).remoteConfig.value as StorageClient
                AuthViewModel.requestCredential(storageClient, settingsFragment.requireContext(), true)
            }

            // ── SIGN_OUT ────────────────────────────────────────────────────
            2 -> {
                logEvent("sign_out_clicked", null)
                // This flag does not sign out by itself. It only opens the confirmation dialog in
                // SettingsScreenContent, and only while the auth state is a CredentialState.
                settingsFragment.expandedState.value = true
            }

            // ── become_premium_member_code ──────────────────────────────────
            3 -> {
                logEvent("become_premium_member_code_clicked", null)
                val navController = settingsFragment.findNavController()
                val pendingTemplate = PendingNavigationHolder.pendingNavigation
                // The pending destination is cleared before navigating, so it is used at most
                // once. A second click falls through to R.id.navigateBack.
                if (pendingTemplate != null) {
                    PendingNavigationHolder.pendingNavigation = null
                    navController.i(pendingTemplate.destinationId, null)
                } else {
                    navController.i(R.id.navigateBack, null)
                }
            }

            // ── redeem_code ─────────────────────────────────────────────────
            4 -> {
                logEvent("redeem_code_clicked", null)
                val encodedCode = URLEncoder.encode("", "UTF-8")
                // Every external link passes the URL together with a text that spells out a manual
                // route to the same page.
                b_2.U(
                    settingsFragment.requireContext(),
                    "https://play.google.com/redeem?code=$encodedCode",
                    "Premium -> Subscribe -> Payment methods -> Redeem code"
                )
            }

            // ── discord_community_clicked ───────────────────────────────────
            5 -> {
                logEvent("discord_community_clicked", null)
                b_2.U(
                    settingsFragment.requireContext(),
                    "https://discord.gg/communityinvite",
                    "Go to discord.gg/communityinvite in your browser"
                )
            }

            // ── instagram_community_clicked ─────────────────────────────────
            6 -> {
                logEvent("instagram_community_clicked", null)
                b_2.U(
                    settingsFragment.requireContext(),
                    "https://instagram.com/app.vendor",
                    "Go to instagram.com/app.vendor in your browser"
                )
            }

            // ── privacy_policy_clicked ──────────────────────────────────────
            7 -> {
                logEvent("privacy_policy_clicked", null)
                b_2.U(
                    settingsFragment.requireContext(),
                    "https://app-vendor.example/privacy-policy",
                    "Go to app-vendor.example/privacy-policy in your browser"
                )
            }

            // ── cancel_subscription_clicked ─────────────────────────────────
            8 -> {
                logEvent("cancel_subscription_clicked", null)
                b_2.U(
                    settingsFragment.requireContext(),
                    "https://play.google.com/store/account/subscriptions",
                    "open Play Store app -> Payments and subscriptions"
                )
            }

            // ── sign_out_cancelled ──────────────────────────────────────────
            else -> {
                logEvent("sign_out_cancelled", null)
                // Clearing the flag hides the confirmation dialog on the next composition of
                // SettingsScreenContent.
                settingsFragment.expandedState.value = false
            }
        }
    }
}

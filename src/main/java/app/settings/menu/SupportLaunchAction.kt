/*
 * Opens an email draft tagged with this install's session UUID. Index 0 sends it without a
 * subject, and any other index adds a feedback subject. Both branches log first, then launch a
 * coroutine in the fragment's view lifecycle scope, where the UUID is fetched or created before
 * the body is built.
 */
package app.settings.menu

import androidx.lifecycle.lifecycleScope
import app.common.AppUtils
import app.onboarding.UuidDataStore
import com.brilenix.zalvalix.screens.settings.SettingsFragment
import coroutine.context.logEvent
import kotlinx.coroutines.launch

// caseIndex 0 → support_clicked
// caseIndex 1 → feedback_and_suggestions_clicked
class SupportLaunchAction(
    private val settingsFragment: SettingsFragment,
    private val uuidDataStore: UuidDataStore,
    private val caseIndex: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (caseIndex) {

            // ── support_clicked ─────────────────────────────────────────────
            0 -> {
                logEvent("support_clicked", null)
                // The coroutine is tied to the view lifecycle and is cancelled when the fragment's
                // view is destroyed. requireContext runs after the UUID lookup, so the fragment
                // must still be attached at that point.
                settingsFragment.viewLifecycleOwner.lifecycleScope.launch {
                    val sessionId = uuidDataStore.getOrCreateUuid().toString()
                    AppUtils.sendEmail(
                        settingsFragment.requireContext(),
                        null,
                        AppUtils.buildFeedbackBody(sessionId, null)
                    )
                }
            }

            // ── feedback_and_suggestions_clicked ────────────────────────────
            else -> {
                logEvent("feedback_and_suggestions_clicked", null)
                settingsFragment.viewLifecycleOwner.lifecycleScope.launch {
                    val sessionId = uuidDataStore.getOrCreateUuid().toString()
                    // Identical to the support branch except for the subject line.
                    AppUtils.sendEmail(
                        settingsFragment.requireContext(),
                        "Feedback & suggestions",
                        AppUtils.buildFeedbackBody(sessionId, null)
                    )
                }
            }
        }
    }
}

/*
 * Gathers the scripts screen's zero-argument callbacks into one class and picks the behaviour by
 * kind. The kinds navigate up, reset a running load, navigate to the paywall, settings or create
 * screen, or supply a drawable, the activity's view model store, its creation extras or a view
 * model factory. Each navigating kind first checks ZalvalixUtils.pendingNavigation and clears it
 * before using it. Kinds that supply a value return that object, and the others return Unit.
 */
package app.zalvalix.scripts

import com.brilenix.zalvalix.R
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.logging.AppLogger
import app.zalvalix.util2.ZalvalixUtils
import app.script.viewmodel.ViewModelFactory
import app.scripts.events.ClearEvent
import com.brilenix.zalvalix.ZalvalixApplication
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

class ScreenActionsLambda(private val kind: Int, private val owner: BaseScriptsFragment) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        when (kind) {
            // The Boolean result of navigateUp is discarded, and control falls through to return
            // Unit.
            0 -> owner.findNavController().navigateUp()
            1 -> {
                val logger = AppLogger
                val isLoading = owner.viewModel.uiState.value.isLoading
                logger.log()
                // The reset happens only while loading: the event clears isLoading, then
                // SmoothScrollCoroutine runs in the view lifecycle scope and is cancelled with the view.
                // loadPending is set either way.
                if (owner.viewModel.uiState.value.isLoading) {
                    owner.viewModel.handleEvent(ClearEvent)
                    owner.viewLifecycleOwner.lifecycleScope.launch { SmoothScrollCoroutine(owner).run() }
                }
                owner.loadPending = true
            }
            // A stored pending destination takes precedence over the default one.
            2 -> {
                val navController = owner.findNavController()
                val navigation = ZalvalixUtils.pendingNavigation
                if (navigation != null) {
                    // The shared slot is cleared before navigate is called, so a stored
                    // destination is consumed by at most one navigation, even if navigate throws.
                    ZalvalixUtils.pendingNavigation = null
                    navController.navigate(navigation.destinationId, null)
                } else {
                    navController.navigate(R.id.navigation_paywall, null)
                }
            }
            // Kind 3 follows the same pending-destination rule as kind 2 but falls back to the
            // settings screen.
            3 -> {
                val navController = owner.findNavController()
                val navigation = ZalvalixUtils.pendingNavigation
                if (navigation != null) {
                    ZalvalixUtils.pendingNavigation = null
                    navController.navigate(navigation.destinationId, null)
                } else {
                    navController.navigate(R.id.navigation_settings, null)
                }
            }
            // requireContext throws if the fragment is not attached, and the !! throws if the
            // drawable cannot be loaded.
            4 -> return ContextCompat.getDrawable(owner.requireContext(), R.drawable.script_selected_border)!!
            5 -> {
                // When the fragment is embedded, kind 5 does nothing and returns Unit.
                if (!owner.isEmbedded) {
                    val navController = owner.findNavController()
                    val navigation = ZalvalixUtils.pendingNavigation
                    if (navigation != null) {
                        ZalvalixUtils.pendingNavigation = null
                        navController.navigate(navigation.destinationId, null)
                    } else {
                        navController.navigate(R.id.navigation_create, null)
                    }
                }
            }
            // Kinds 6 and 7 read from the activity rather than the fragment, so they supply the
            // activity-level store and extras.
            6 -> return owner.requireActivity().viewModelStore
            7 -> return owner.requireActivity().defaultViewModelCreationExtras
            else -> {
                // Every kind outside 0 to 7, negative ones included, ends here and builds a new
                // ViewModelFactory from the application's repository.
                val application = owner.requireActivity().application
                // The cast throws if the application is not a ZalvalixApplication.
                val repository = (application as ZalvalixApplication).repository
                return ViewModelFactory(repository, 1)
            }
        }
        return Unit
    }
}

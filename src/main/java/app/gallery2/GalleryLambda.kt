/*
 * Holds the gallery screen's no-argument callbacks in one class, chosen by kind. These cover
 * navigation clicks for the buttons GalleryContent builds, clearing the permission dialog state,
 * two drawables and the fragment itself. The last one builds a factory that makes GalleryViewModel
 * from the application's billing repository.
 */
package app.gallery2

import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.zalvalix.util2.ZalvalixUtils
import androidx.navigation.fragment.findNavController
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.ZalvalixApplication
import com.brilenix.zalvalix.screens.gallery.GalleryFragment

class GalleryLambda(
    private val fragment: GalleryFragment,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                // A stored pendingNavigation wins and is used up, because it is cleared before
                // navigating. The next click that finds none goes to the gallery destination.
                val _this = fragment.findNavController()
                val pendingNavigation = ZalvalixUtils.pendingNavigation
                if (pendingNavigation != null) {
                    ZalvalixUtils.pendingNavigation = null
                    _this.navigate(pendingNavigation.destinationId, null)
                } else {
                    _this.navigate(R.id.navigation_gallery, null)
                }
                Unit
            }
            // The pending-navigation rule is the same, but the default destination is the create
            // screen.
            1 -> {
                val _this = fragment.findNavController()
                val pendingNavigation = ZalvalixUtils.pendingNavigation
                if (pendingNavigation != null) {
                    ZalvalixUtils.pendingNavigation = null
                    _this.navigate(pendingNavigation.destinationId, null)
                } else {
                    _this.navigate(R.id.navigation_create, null)
                }
                Unit
            }
            // This behaves exactly like kind 0.
            2 -> {
                val _this = fragment.findNavController()
                val pendingNavigation = ZalvalixUtils.pendingNavigation
                if (pendingNavigation != null) {
                    ZalvalixUtils.pendingNavigation = null
                    _this.navigate(pendingNavigation.destinationId, null)
                } else {
                    _this.navigate(R.id.navigation_gallery, null)
                }
                Unit
            }
            3 -> {
                val _this = fragment.viewModel
                // This writes the view model's mutable state, which is the same object exposed as
                // dialogState, so its collectors see null too.
                _this.state.value = null
                Unit
            }
            4 -> {
                // The !! throws NullPointerException if the drawable cannot be loaded.
                ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_arrow_drop_down_24px)!!
            }
            5 -> {
                val tv2 = TypedValue()
                val requireContext = fragment.requireContext()
                val theme = requireContext.theme
                // Passing true follows theme references, so resourceId holds the selectable-item
                // background drawable; !! throws if getDrawable returns null.
                theme.resolveAttribute(android.R.attr.selectableItemBackground, tv2, true)
                ContextCompat.getDrawable(fragment.requireContext(), tv2.resourceId)!!
            }
            6 -> {
                fragment
            }
            else -> {
                // requireActivity throws IllegalStateException when the fragment is not attached.
                val activity = fragment.requireActivity()
                // Throws ClassCastException unless the application is a ZalvalixApplication.
                val application = activity.application as ZalvalixApplication
                val repository = application.billing
                // Builds what app.script.viewmodel.ViewModelFactory(repository) builds, until that factory is in the build.
                val factory_d = viewModelFactory { initializer { GalleryViewModel(repository) } }
                factory_d
            }
        }
}

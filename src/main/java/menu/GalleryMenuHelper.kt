package menu

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.dialog.PermissionDenied
import app.dialog.PermissionPermanentlyDenied
import com.brilenix.zalvalix.screens.gallery.GalleryFragment

/**
 * The gallery's permission requests: request runs the handler once every permission is granted;
 * otherwise the view model's dialog state tells the storage dialog why (denied, or denied for good
 * when asked again from the dialog).
 */
class GalleryMenuHelper(private val fragment: GalleryFragment) {
    private var pending: (() -> Unit)? = null
    private var fromDialog = false

    private val launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val handler = pending
        pending = null
        if (result.isNotEmpty() && result.values.all { it }) {
            handler?.invoke()
        } else {
            fragment.viewModel.state.value = if (fromDialog) PermissionPermanentlyDenied else PermissionDenied
        }
    }

    fun request(permissions: Array<String>, fromDialog: Boolean, handler: () -> Unit) {
        if (permissions.all { ContextCompat.checkSelfPermission(fragment.requireContext(), it) == PackageManager.PERMISSION_GRANTED }) {
            handler()
            return
        }
        pending = handler
        this.fromDialog = fromDialog
        launcher.launch(permissions)
    }
}

package permissions

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.dialog.DialogEvent

/**
 * Asks for runtime permissions for [fragment] (it must be built before the fragment is created).
 * The answer goes to the callback as a DialogEvent: CloseEvent when all are granted, OpenEvent
 * (the permission dialog) otherwise.
 */
class PermissionHelper(private val fragment: Fragment) {
    private var onResult: ((DialogEvent) -> Unit)? = null
    private var openSettings = false

    private val launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        val granted = results.isNotEmpty() && results.values.all { it }
        if (!granted && openSettings) {
            // Opens the app's settings page, where refused permissions can still be granted.
            fragment.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", fragment.requireContext().packageName, null))
            )
        }
        onResult?.invoke(if (granted) DialogEvent.CloseEvent else DialogEvent.OpenEvent)
    }

    /**
     * Reports at once when every permission is held; otherwise asks for them, and with
     * [openSettings] opens the settings page after a refusal.
     */
    fun navigateToSettingsScreen(permissions: Array<String>, openSettings: Boolean, callback: (DialogEvent) -> Unit) {
        this.openSettings = openSettings
        onResult = callback
        val context = fragment.requireContext()
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            callback(DialogEvent.CloseEvent)
            return
        }
        launcher.launch(permissions)
    }
}

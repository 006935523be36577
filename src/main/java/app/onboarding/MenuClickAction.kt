/*
 * Handles menu button taps: kind 0 goes to scripts, 1 to camera, and any other value to gallery.
 * Each tap is logged first, and while the tutorial is active the tap only invokes the tutorial
 * action instead of navigating. A pending navigation stored in ZalvalixUtils takes precedence over
 * the tapped destination and is consumed by the first tap that navigates.
 */
package app.onboarding

import com.brilenix.zalvalix.R
import androidx.navigation.NavController
import coroutine.context.logEvent
import app.zalvalix.util2.ZalvalixUtils
import com.brilenix.zalvalix.MainActivity

class MenuClickAction(
    private val activity: MainActivity, private val onAction: TutorialCompletedAction, private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                logEvent("scripts_menu_button_clicked")
                // Only an exact true counts as active, so false and null both fall through to
                // navigation.
                if (activity.tutorialActive.value == true) {
                    onAction.invoke()
                } else {
                    navigateFromMenu(activity.navController(), R.id.navigation_scripts)
                }
            }
            1 -> {
                logEvent("camera_menu_button_clicked")
                if (activity.tutorialActive.value == true) {
                    onAction.invoke()
                } else {
                    // Navigates to the camera only when no override is set or the override returns
                    // null.
                    activity.cameraMenuOverride?.invoke()
                        ?: navigateFromMenu(activity.navController(), R.id.navigation_camera)
                }
            }
            else -> {
                logEvent("gallery_menu_button_clicked")
                if (activity.tutorialActive.value == true) {
                    onAction.invoke()
                } else {
                    navigateFromMenu(activity.navController(), R.id.navigation_gallery)
                }
            }
        }
    }

}

/**
 * Navigates to the pending destination if one is set (and clears it), otherwise to [destinationId].
 */
private fun navigateFromMenu(navController: NavController, destinationId: Int) {
    val pending = ZalvalixUtils.pendingNavigation
    if (pending != null) {
        ZalvalixUtils.pendingNavigation = null
        navController.navigate(pending.destinationId, null)
    } else {
        navController.navigate(destinationId, null)
    }
}

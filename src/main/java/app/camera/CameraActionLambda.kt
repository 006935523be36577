/*
 * Builds a no-argument callback whose action is picked by index each time it runs, so fragment
 * state is read at call time, not when the lambda is built. Indices 0, 6 and 8 forward an event to
 * the fragment's scriptViewModel. Indices 1, 2, 7, 9, 10 and 11 navigate, but first serve and
 * clear the shared ZalvalixUtils.pendingNavigation. Indices 12 to 16 hand back the activity's view
 * model store, creation extras or default factory, and any other index builds a
 * CameraViewModelFactory. The result is typed Any, so callers must cast it to what their index
 * returns.
 */
package app.camera

import com.brilenix.zalvalix.R
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import app.camera.event.CameraButtonClicked
import app.camera.event.CountdownComplete
import app.camera.event.FlipCameraClicked
import navigation.CameraDestination
import app.zalvalix.util2.ZalvalixUtils
import com.brilenix.zalvalix.ZalvalixApplication
import com.brilenix.zalvalix.screens.camera.CameraFragment

/**
 * Builds one of the camera screen's callbacks or view model providers, selected by [index].
 */
fun CameraActionLambda(
    index: Int,
    fragment: CameraFragment
): () -> Any = {
    when (index) {
        // Sends the camera button event only when settings exist; with null settings a tap does
        // nothing.
        0 -> {
            // Reading the property once into a local lets the null check and the call below see
            // the same value.
            val cameraSettings = fragment.cameraSettings

            if (cameraSettings != null) {
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the callback runs.
                fragment.scriptViewModel.handleCameraAction(CameraButtonClicked(fragment.requireContext(), cameraSettings))
            }
            // Every branch ends in a value because the lambda's result type is Any.
            Unit
        }

        1 -> {
            val navigator = fragment.findNavController()
            // A queued destination is served before the requested screen.
            val pending = ZalvalixUtils.pendingNavigation
            if (pending != null) {
                // Clearing the queued destination before navigating means it is served only once;
                // the next tap takes the normal route.
                ZalvalixUtils.pendingNavigation = null
                navigator.navigate(pending.destinationId, null)
            } else if (navigator.currentDestination?.id == CameraDestination.CAMERA.destinationId) {
                // The action only runs while the camera is the current destination, so a second
                // fast tap after leaving it is skipped. Indices 1, 2 and 11 share this action and
                // differ only in initial_tab (SPEED, BACKGROUND, SIZE).
                navigator.navigate(R.id.action_camera_to_text_settings, Bundle().apply { putString("initial_tab", "SPEED") })
            }
            Unit
        }

        2 -> {
            val navigator = fragment.findNavController()
            val pending = ZalvalixUtils.pendingNavigation
            if (pending != null) {
                ZalvalixUtils.pendingNavigation = null
                navigator.navigate(pending.destinationId, null)
            } else if (navigator.currentDestination?.id == CameraDestination.CAMERA.destinationId) {
                navigator.navigate(R.id.action_camera_to_text_settings, Bundle().apply { putString("initial_tab", "BACKGROUND") })
            }
            Unit
        }

        // Flash, lens and picker toggles (3 to 5) have no counterpart in the view model.
        3, 4, 5 -> Unit
        6 -> {
            // FlipCameraClicked is passed as an object with no arguments, so every flip looks the
            // same to the view model.
            fragment.scriptViewModel.handleCameraAction(FlipCameraClicked)
            Unit
        }
        7 -> {
            val navigator = fragment.findNavController()
            val pending = ZalvalixUtils.pendingNavigation
            if (pending != null) {
                ZalvalixUtils.pendingNavigation = null
                navigator.navigate(pending.destinationId, null)
            } else if (navigator.currentDestination?.id == CameraDestination.CAMERA.destinationId) {
                navigator.navigate(R.id.action_camera_to_video_settings, null)
            }
            Unit
        }

        8 -> {
            // Unlike index 0, this passes the nullable context and cameraSettings as they are,
            // with no guard, and goes through handleEffect.
            fragment.scriptViewModel.handleEffect(CountdownComplete(fragment.context, fragment.cameraSettings))
            Unit
        }
        9 -> {
            val controller = fragment.findNavController()
            val pending = ZalvalixUtils.pendingNavigation
            if (pending != null) {
                ZalvalixUtils.pendingNavigation = null
                controller.navigate(pending.destinationId, null)
            } else if (controller.currentDestination?.id == CameraDestination.CAMERA.destinationId) {
                controller.navigate(R.id.action_camera_to_select_script, null)
            }
            Unit
        }

        10 -> {
            val controller = fragment.findNavController()
            // A missing script gives the string "null" as script_id, not an absent argument.
            val id = fragment.scriptViewModel.zalvalixSettingsHolder.value.script?.uuid
            val pending = ZalvalixUtils.pendingNavigation
            if (pending != null) {
                ZalvalixUtils.pendingNavigation = null
                controller.navigate(pending.destinationId, null)
            } else if (controller.currentDestination?.id == CameraDestination.CAMERA.destinationId) {
                // The uuid is read before the pending check, but it is only used when no
                // destination is queued.
                controller.navigate(R.id.action_camera_to_script_actions, Bundle().apply { putString("script_id", id.toString()) })
            }
            Unit
        }

        11 -> {
            val controller = fragment.findNavController()
            val pending = ZalvalixUtils.pendingNavigation
            if (pending != null) {
                ZalvalixUtils.pendingNavigation = null
                controller.navigate(pending.destinationId, null)
            } else if (controller.currentDestination?.id == CameraDestination.CAMERA.destinationId) {
                controller.navigate(R.id.action_camera_to_text_settings, Bundle().apply { putString("initial_tab", "SIZE") })
            }
            Unit
        }

        // Indices 12 and 14, and 13 and 15, return the same objects, giving activity-scoped view
        // model lookups.
        12 -> fragment.requireActivity().viewModelStore
        13 -> fragment.requireActivity().defaultViewModelCreationExtras
        14 -> fragment.requireActivity().viewModelStore
        15 -> fragment.requireActivity().defaultViewModelCreationExtras
        16 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> {
            // The cast throws ClassCastException if the application is not a ZalvalixApplication,
            // and the same holds for notifier.value and CameraPreferences.
            val app = fragment.requireActivity().application as ZalvalixApplication
            CameraViewModelFactory(app.billing, app.analytics, app.notifier.value as CameraPreferences)
        }
    }
}

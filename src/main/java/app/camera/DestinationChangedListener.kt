package app.camera

import android.os.Bundle
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.camera.events.CameraEvents
import app.camera.state.CameraTab
import app.camera.state.CameraUiStates
import app.camera.state.LoadedState
import app.camera.state.SettingTab
import app.common.Logger
import app.dispatch.EdgeToEdgeDialogFragment
import app.review.InsetsSnapshot
import app.script.viewmodel.ScriptEditorFragment
import app.zalvalix.scripts.AbstractScriptsFragment
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.screens.camera.CameraFragment

/**
 * Destination listener shared by several fragments; [variant] selects which host [fragment] it serves.
 */
class DestinationChangedListener(
    val variant: Int,
    val fragment: Fragment
) : NavController.OnDestinationChangedListener {
    /**
     * Variant 0 expects a CameraFragment, 1 a ScriptEditorFragment, any other value an
     * AbstractScriptsFragment; a mismatched fragment throws ClassCastException at the cast.
     */
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        when (variant) {
            0 -> {
                val cameraFragment = fragment as CameraFragment
                arguments.toString()
                Logger.debug()
                // Any destination not listed here, including ones unrelated to the camera,
                // dismisses the overlay.
                val event = when (destination.id) {
                    R.id.scriptsFragment -> CameraEvents.ShowCameraOverlay
                    R.id.settingSpeedDialog -> {
                        // "initial_tab" must match a CameraTab constant name exactly, or valueOf
                        // throws IllegalArgumentException; a missing argument or null bundle falls
                        // back to SPEED.
                        val selectedTab = arguments?.getString("initial_tab")?.let { tabName -> CameraTab.valueOf(tabName) } ?: CameraTab.SPEED
                        CameraEvents.OpenSettingTab(SettingTab(selectedTab))
                    }
                    R.id.sizeOverlay -> CameraEvents.ShowSizeOverlay
                    R.id.previewOverlay -> CameraEvents.ShowPreviewOverlay
                    R.id.settingSizeEditDialog -> CameraEvents.OpenSettingTab(CameraUiStates.SizeDefault)
                    else -> CameraEvents.DismissOverlay
                }
                handleCameraAction(cameraFragment, event)
            }
            1 -> {
                val editorFragment = fragment as ScriptEditorFragment
                // Only navigation to this fragment's own screen applies insets; all other
                // destinations are ignored.
                if (destination.id == editorFragment.screen.destinationId) {
                    val parent = editorFragment.parentFragment
                    if (editorFragment.useParentInsets) {
                        // Reuse the insets already tracked by the hosting dialog
                        if (parent is EdgeToEdgeDialogFragment) {
                            val value = parent.insetsState.value
                            if (value != null) {
                                editorFragment.applyInsets(value)
                            }
                        }
                    } else {
                        // rootWindowInsets is null until the view is attached; then no insets are
                        // applied.
                        val rootWindowInsets = editorFragment.view?.rootWindowInsets
                        if (rootWindowInsets != null) {
                            val insets = WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets)
                            // Only the status bar top, navigation bar bottom and IME bottom are
                            // kept.
                            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                            editorFragment.applyInsets(InsetsSnapshot(top, bottom, imeBottom))
                        }
                    }
                }
            }
            else -> {
                val scriptsFragment = fragment as AbstractScriptsFragment
                // Same handling as the editor branch, for the scripts screen.
                if (destination.id == scriptsFragment.screen.destinationId) {
                    val parent = scriptsFragment.parentFragment
                    if (scriptsFragment.useParentInsets) {
                        // Reuse the insets already tracked by the hosting dialog
                        if (parent is EdgeToEdgeDialogFragment) {
                            val value = parent.insetsState.value
                            if (value != null) {
                                scriptsFragment.applyInsets(value)
                            }
                        }
                    } else {
                        val rootWindowInsets = scriptsFragment.view?.rootWindowInsets
                        if (rootWindowInsets != null) {
                            val insets = WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets)
                            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                            scriptsFragment.applyInsets(InsetsSnapshot(top, bottom, imeBottom))
                        }
                    }
                }
            }
        }
    }

    private fun handleCameraAction(cameraFragment: CameraFragment, action: CameraEvents) {
        val scriptViewModel = cameraFragment.scriptViewModel
        val state = scriptViewModel.previewStateHolder
        // Any pending focus request is cleared before every state change.
        scriptViewModel.focusRequest.value = null
        when (action) {
            is CameraEvents.ShowSizeOverlay -> state.setValue(CameraUiStates.Size)
            is CameraEvents.ShowPreviewOverlay -> state.setValue(CameraUiStates.Preview)
            is CameraEvents.DismissOverlay -> {
                // Read before Default overwrites it: leaving the speed tab re-sends the saved
                // recording tab as ScriptSelected.
                val currentState = state.flow.value
                if (currentState is LoadedState && currentState.data is SettingTab && currentState.data.tab == CameraTab.SPEED) {
                    scriptViewModel.sendUiEvent(CameraEvents.ScriptSelected(scriptViewModel.recordingSettings.value.tab))
                }
                state.setValue(CameraUiStates.Default)
            }
            is CameraEvents.OpenSettingTab -> {
                // Opening the speed tab sends ResetSpeed; opening the size tab clears the
                // selection with ScriptSelected(null).
                if (action.state is SettingTab && action.state.tab == CameraTab.SPEED) {
                    scriptViewModel.sendUiEvent(CameraEvents.ResetSpeed)
                }
                if (action.state is SettingTab && action.state.tab == CameraTab.SIZE) {
                    scriptViewModel.sendUiEvent(CameraEvents.ScriptSelected(null))
                }
                // Wrapped in LoadedState so the DismissOverlay branch can recognise an open speed
                // tab.
                state.setValue(LoadedState(action.state))
            }
            is CameraEvents.ShowCameraOverlay -> state.setValue(CameraUiStates.Camera)
            else -> {}
        }
    }

}

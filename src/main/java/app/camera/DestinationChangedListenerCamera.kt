// The camera variant (0) of DestinationChangedListener and its handler, tied to the old camera model
// (CameraEvents, CameraUiStates), moved out so that the listener's editor and scripts variants
// compile; not built (excluded-sources.txt).
package app.camera

// ---- first commit lines 8-13 ----
import app.camera.events.CameraEvents
import app.camera.state.CameraTab
import app.camera.state.CameraUiStates
import app.camera.state.LoadedState
import app.camera.state.SettingTab
import app.common.Logger
// ---- first commit lines 18-19 ----
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.screens.camera.CameraFragment

// ---- first commit lines 34-55 ----
            0 -> {
                // The cast throws ClassCastException if this branch is reached with a fragment
                // that is not a CameraFragment.
                val cameraFragment = fragment as CameraFragment
                arguments.toString()
                Logger.debug()
                // Each destination maps to exactly one camera event; any destination not listed
                // falls to DismissOverlay, which returns the screen to its default state.
                val event = when (destination.id) {
                    R.id.scriptsFragment -> CameraEvents.ShowCameraOverlay
                    R.id.settingSpeedDialog -> {
                        // The "initial_tab" argument holds a CameraTab name; when it is absent the
                        // sheet opens on SPEED, and a name that matches no tab makes valueOf throw
                        // IllegalArgumentException.
                        val selectedTab = arguments?.getString("initial_tab")?.let { tabName -> CameraTab.valueOf(tabName) } ?: CameraTab.SPEED
                        CameraEvents.OpenSettingTab(SettingTab(selectedTab))
                    }
                    R.id.sizeOverlay -> CameraEvents.ShowSizeOverlay
                    R.id.previewOverlay -> CameraEvents.ShowPreviewOverlay
                    // The size edit dialog passes CameraUiStates.SizeDefault rather than a
                    // SettingTab, so the SPEED and SIZE checks in handleCameraAction do not fire
                    // for it.
                    R.id.settingSizeEditDialog -> CameraEvents.OpenSettingTab(CameraUiStates.SizeDefault)
                    else -> CameraEvents.DismissOverlay
                }
                handleCameraAction(cameraFragment, event)
            }
// ---- first commit lines 114-147 ----
    private fun handleCameraAction(cameraFragment: CameraFragment, action: CameraEvents) {
        val scriptViewModel = cameraFragment.scriptViewModel
        val state = scriptViewModel.previewStateHolder
        // Any pending tap-to-focus point is cleared on every action, including the ones the when
        // below ignores.
        scriptViewModel.focusRequest.value = null
        when (action) {
            is CameraEvents.ShowSizeOverlay -> state.setValue(CameraUiStates.Size)
            is CameraEvents.ShowPreviewOverlay -> state.setValue(CameraUiStates.Preview)
            is CameraEvents.DismissOverlay -> {
                val currentState = state.flow.value
                // ScriptSelected, carrying the recording settings' tab, is sent only when the
                // overlay being dismissed is the SPEED tab, and it is sent before the state
                // becomes Default.
                if (currentState is LoadedState && currentState.data is SettingTab && currentState.data.tab == CameraTab.SPEED) {
                    scriptViewModel.sendUiEvent(CameraEvents.ScriptSelected(scriptViewModel.recordingSettings.value.tab))
                }
                state.setValue(CameraUiStates.Default)
            }
            is CameraEvents.OpenSettingTab -> {
                // Opening SPEED sends ResetSpeed and opening SIZE sends ScriptSelected(null), both
                // before the state changes; BACKGROUND sends neither.
                if (action.state is SettingTab && action.state.tab == CameraTab.SPEED) {
                    scriptViewModel.sendUiEvent(CameraEvents.ResetSpeed)
                }
                if (action.state is SettingTab && action.state.tab == CameraTab.SIZE) {
                    scriptViewModel.sendUiEvent(CameraEvents.ScriptSelected(null))
                }
                // The mode is wrapped in LoadedState, which the DismissOverlay branch later
                // inspects to detect the SPEED tab.
                state.setValue(LoadedState(action.state))
            }
            is CameraEvents.ShowCameraOverlay -> state.setValue(CameraUiStates.Camera)
            else -> {}
        }
    }

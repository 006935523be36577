package navigation

import com.brilenix.zalvalix.R

/**
 * The app's navigation destinations. destinationId is the nav-graph id of the destination;
 * the embedded scripts list (X) and the embedded editor live inside the select-script and
 * edit-script sheets, so they carry their sheet's id. fullScreen is read by
 * EdgeToEdgeDialogFragment; it is set for the two sheets shown in the full-screen sheet theme.
 */
enum class CameraDestination(val destinationId: Int, val fullScreen: Boolean) {
    CAMERA(R.id.navigation_camera, false),
    SCRIPTS(R.id.navigation_scripts, false),
    SCRIPT_EDITOR(R.id.navigation_create, false),
    EMBEDDED_EDITOR(R.id.navigation_edit_script, true),
    EDIT_SCRIPT(R.id.navigation_edit_script, true),
    SELECT_SCRIPT(R.id.navigation_select_script, true),
    SCRIPT_ACTIONS(R.id.navigation_script_actions, false),
    TEXT_SETTINGS(R.id.navigation_text_settings, false),
    VIDEO_SETTINGS(R.id.navigation_video_settings, false),
    X(R.id.navigation_select_script, true),
    Paywall(R.id.navigation_paywall, false),
}

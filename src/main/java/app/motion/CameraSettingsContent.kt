/*
 * Captures the arguments of one ScriptSettingsContent call so that invoking it with a composer
 * replays that call; only the composer comes from the caller.
 */
package app.motion

import app.camera.CameraTab

/** Re-invokes [ScriptSettingsContent] with the captured arguments when its scope recomposes. */
class CameraSettingsContent(
    val enabled: Boolean,
    val settings: FontInfo,
    val controller: SpeedInfo,
    val state: BackgroundTransparencyInfo,
    val actions: TextAlignmentInfo,
    val onEvent: (Any) -> Unit,
    val theme: CameraTab,
    val changedFlags: Int,
) : Function2<M0.m, Int, Unit> {
    /**
     * The incoming changed value is ignored; the stored changedFlags, with its lowest bit set by
     * or 1, goes through M0.d_2.W as the last argument.
     */
    override fun invoke(composer: M0.m, changed: Int) {
        ScriptSettingsContent(
            enabled,
            settings,
            controller,
            state,
            actions,
            onEvent,
            theme,
            composer,
            M0.d_2.W(changedFlags or 1),
        )
    }
}

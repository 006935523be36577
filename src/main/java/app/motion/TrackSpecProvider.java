/*
 * ScriptEditorFragment subclass whose only change is reporting CameraDestination.SCRIPT_EDITOR as
 * its screen.
 */
package app.motion;

import navigation.CameraDestination;
import app.script.viewmodel.ScriptEditorFragment;

public final class TrackSpecProvider extends ScriptEditorFragment {
    @Override // app.script.viewmodel.ScriptEditorFragment
    public final CameraDestination getScreen() {
        return CameraDestination.SCRIPT_EDITOR;
    }
}

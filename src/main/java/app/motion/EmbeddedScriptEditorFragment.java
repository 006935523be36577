package app.motion;

import navigation.CameraDestination;
import app.script.viewmodel.ScriptEditorFragment;

/** The script editor inside the camera's edit-script sheet: the saved script is the sheet's result. */
public final class EmbeddedScriptEditorFragment extends ScriptEditorFragment {
    @Override // app.script.viewmodel.ScriptEditorFragment
    public final CameraDestination getScreen() {
        return CameraDestination.EMBEDDED_EDITOR;
    }
}

package app.motion;

import navigation.CameraDestination;
import app.zalvalix.scripts.BaseScriptsFragment;

/** The scripts list inside the camera's select-script sheet: a tapped script is the sheet's result. */
public final class SelectScriptListFragment extends BaseScriptsFragment {
    @Override // app.zalvalix.scripts.BaseScriptsFragment
    public final CameraDestination getScreen() {
        return CameraDestination.X;
    }
}

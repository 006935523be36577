package app.motion;

import app.navigation.CameraDestination;
import app.zalvalix.scripts.AbstractScriptsFragment;

public final class ThumbSpecProvider extends AbstractScriptsFragment {
    @Override // app.zalvalix.scripts.AbstractScriptsFragment
    public final CameraDestination getScreen() {
        return CameraDestination.SCRIPTS;
    }
}

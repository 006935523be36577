/*
 * BaseScriptsFragment subclass whose only change is reporting CameraDestination.SCRIPTS as its
 * screen.
 */
package app.motion;

import navigation.CameraDestination;
import app.zalvalix.scripts.BaseScriptsFragment;

public final class ThumbSpecProvider extends BaseScriptsFragment {
    @Override // app.zalvalix.scripts.BaseScriptsFragment
    public final CameraDestination getScreen() {
        return CameraDestination.SCRIPTS;
    }
}

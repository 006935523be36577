/*
 * Turns raw device orientation degrees into an ItemConfig on MainActivity's view model. Degrees
 * are rounded to the nearest quarter turn and mapped to DEFAULT, REVERSE_LANDSCAPE, none or
 * LANDSCAPE. With system auto-rotate on, the mapped value is published unless it is none. With
 * auto-rotate off, DEFAULT is published on every reading.
 */
package app.onboarding;

import android.provider.Settings;
import android.view.OrientationEventListener;

import display.ItemConfig;
import app.logging.AppLogger;
import com.brilenix.zalvalix.MainActivity;

public final class OrientationListener extends OrientationEventListener {
    public final MainActivity activity;

    public OrientationListener(MainActivity mainActivity) {
        super(mainActivity);
        this.activity = mainActivity;
    }

    @Override // android.view.OrientationEventListener
    public final void onOrientationChanged(int i) {
        ItemConfig orientation;
        MainActivity mainActivity = this.activity;
        // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported for example when the device
        // lies flat.
        if (i == -1) {
            orientation = null;
        } else {
            // Rounds to the nearest quarter turn. 44 gives 0 and 46 gives 1. 225 gives
            // round(2.5)=3, and 316 gives 4, which %4 turns back into 0.
            int quadrant = Math.round(i / 90.0f) % 4;
            if (quadrant == 0) {
                orientation = ItemConfig.DEFAULT;
            } else if (quadrant == 1) {
                orientation = ItemConfig.REVERSE_LANDSCAPE;
            } else if (quadrant == 2) {
                // An upside-down reading yields no orientation.
                orientation = null;
            } else if (quadrant != 3) {
                AppLogger.logError(new Object[0]);
                orientation = ItemConfig.DEFAULT;
            } else {
                orientation = ItemConfig.LANDSCAPE;
            }
        }
        int initFlags = MainActivity.INIT_FLAGS;
        // accelerometer_rotation is the system auto-rotate setting: 1 means on, and a missing
        // value reads as 0.
        if (Settings.System.getInt(mainActivity.getContentResolver(), "accelerometer_rotation", 0) == 1) {
            // A null result, from an unknown or upside-down reading, leaves the current value
            // unchanged.
            if (orientation != null) {
                mainActivity.getViewModel().orientation.setValue(orientation);
            }
            return;
        }
        mainActivity.getViewModel().orientation.setValue(ItemConfig.DEFAULT);
    }
}

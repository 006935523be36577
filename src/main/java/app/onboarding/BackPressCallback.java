/*
 * Back-press handler for MainActivity in two variants. Variant 0 disables itself, enables the
 * activity's exitCallback, shows a short toast and posts scrollRunnable on the main handler 2000
 * ms later. Every other variant cancels any toast still showing and finishes the activity.
 */
package app.onboarding;

import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import com.brilenix.zalvalix.MainActivity;

public final class BackPressCallback extends OnBackPressedCallback {
    public final int variant;
    public final MainActivity activity;

    public BackPressCallback(MainActivity mainActivity, int i) {
        // super(i != 1): variant 1 starts disabled, and any other variant starts enabled.
        super(i != 1);
        this.variant = i;
        this.activity = mainActivity;
    }

    // Variant 0 warns on the first back press; the other variant closes the activity.
    @Override
    public final void handleOnBackPressed() {
        switch (this.variant) {
            case 0:
                // Disabling itself lets a later press go to another enabled callback, such as the
                // exitCallback enabled next.
                setEnabled(false);
                MainActivity mainActivity = this.activity;
                mainActivity.exitCallback.setEnabled(true);
                mainActivity.toast = Toast.makeText(mainActivity, "Press again to exit", 0);
                mainActivity.toast.show();
                mainActivity.mainHandler.postDelayed(mainActivity.scrollRunnable, 2000L);
                break;
            default:
                MainActivity activity = this.activity;
                Toast toast = activity.toast;
                // The toast is null if variant 0 never ran, so it is cancelled only when one
                // exists.
                if (toast != null) {
                    toast.cancel();
                }
                activity.finish();
                break;
        }
    }
}

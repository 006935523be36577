/*
 * Static access to the platform sidecar: its implementation for the application context and its
 * parsed API version.
 */
package window;

import Q4.h_2;

import android.content.Context;
import android.text.TextUtils;

import androidx.window.sidecar.SidecarInterface;
import androidx.window.sidecar.SidecarProvider;

import app.zalvalix.util2.a_2;

public abstract class SidecarHelper {
    public static SidecarInterface getSidecar(Context context) {
        return SidecarProvider.getSidecarImpl(context.getApplicationContext());
    }

    public static h_2 getSidecarVersion() {
        try {
            String apiVersion = SidecarProvider.getApiVersion();
            if (!TextUtils.isEmpty(apiVersion)) {
                // Reads the static version field before parsing.
                h_2 companion = h_2.f;
                return a_2.w(apiVersion);
            }
            return null;
        } catch (NoClassDefFoundError | UnsupportedOperationException unused) {
            return null;
        }
    }
}

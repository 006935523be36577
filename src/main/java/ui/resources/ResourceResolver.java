/*
 * Resolves a resource name within a Context to an int id, in two lookup variants.
 */
package ui.resources;

import android.content.Context;

public interface ResourceResolver {
    int resolveResourceId(Context context, String resName, boolean fallbackToDefault);

    int resolveResourceIdOrZero(Context context, String resName);
}

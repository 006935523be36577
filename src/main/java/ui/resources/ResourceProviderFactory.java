/*
 * Builds a HistoryBuffer from a Context and a package name, using the supplied resolver.
 */
package ui.resources;

import history.HistoryBuffer;

import android.content.Context;

public interface ResourceProviderFactory {
    HistoryBuffer createProvider(Context context, String packageName, ResourceResolver resolver);
}

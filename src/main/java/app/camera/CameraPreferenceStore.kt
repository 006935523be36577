/*
 * Gives every Context one shared Preferences DataStore, backed by a file named camera_preferences
 * and created once by the delegate.
 */
package app.camera

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.cameraPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "camera_preferences"
)

/*
 * Typed DataStore preference keys for the camera's text settings and the chosen camera.
 */
package app.camera

import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Keys of the "camera_preferences" store. textAlignment holds a TextAlignment name.
 */
internal object CameraPreferenceKeys {
    val textAlignment = stringPreferencesKey("textAlignment")
    val fontSizeSp = intPreferencesKey("fontSizeSp")
    val scrollingTextSpeed = floatPreferencesKey("scrollingTextSpeed")
    val backgroundAlpha = floatPreferencesKey("backgroundAlpha")
    /**
     * The stored name is "selectedCameraCapabilityIndex", not the property name;
     * CameraSavedStateProvider writes its bundle under that same string.
     */
    val capabilityIndex = intPreferencesKey("selectedCameraCapabilityIndex")
}

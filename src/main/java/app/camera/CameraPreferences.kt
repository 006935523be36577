/*
 * Reads and writes camera settings in the shared preferences DataStore through suspend calls. Each
 * load takes a single snapshot with first() instead of observing changes. Each load turns any
 * exception into a logged error and a null result, so callers cannot tell a missing value from a
 * failed read. Quality indices use a key built from the camera id, while the other values use
 * fixed keys from CameraPreferenceKeys.
 */
package app.camera

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.camera2.TextAlignment
import app.logging.AppLogger
import kotlinx.coroutines.flow.first

class CameraPreferences(
	context: Context
)
{
	/**
	 * Exposed publicly so other code can run its own edit blocks against this same store.
	 */
	val dataStore: DataStore<Preferences> = context.cameraPreferencesDataStore

    suspend fun loadCameraSettings(): CameraPersistedPreferences?
    {
        return try
        {
            val preferences = dataStore.data.first()
            // A missing key gives null without calling valueOf. A stored name that matches no
            // constant makes valueOf throw, and this inner catch maps that to null so the other
            // settings still load.
            val textAlignment = try
            {
                preferences[CameraPreferenceKeys.textAlignment]?.let {
                    TextAlignment.valueOf(it)
                }
            }
            catch (e: Exception)
            {
                null
            }

            // Each absent key yields null, and no defaults are applied here.
            val fontSize = preferences[CameraPreferenceKeys.fontSizeSp]
            val scrollingTextSpeed = preferences[CameraPreferenceKeys.scrollingTextSpeed]
            val backgroundAlpha = preferences[CameraPreferenceKeys.backgroundAlpha]

            // The raw stored string is logged next to the parsed value, so a rejected alignment
            // name is visible in the log.
            AppLogger.info(
                "Camera settings loaded from DataStore: textAlignment=${preferences[CameraPreferenceKeys.textAlignment]}, " +
                    "fontSizeSp=$fontSize, backgroundAlpha=$backgroundAlpha, scrollingTextSpeed=$scrollingTextSpeed, " +
                    "parsed=$textAlignment, available=${TextAlignment.LEFT}, ${TextAlignment.CENTER}, ${TextAlignment.RIGHT}"
            )
            val cameraPersistedPreferences = CameraPersistedPreferences(
                textAlignment = textAlignment,
                fontSizeSp = fontSize,
                scrollingTextSpeed = scrollingTextSpeed,
                backgroundAlpha = backgroundAlpha
            )
            AppLogger.info("Camera settings: $cameraPersistedPreferences")
            cameraPersistedPreferences
        }
        catch (e: Exception)
        {
            AppLogger.error("Failed to load camera settings: ${e.message}")
            null
        }
    }

    /**
     * Returns null both when the key is absent and when the read throws.
     */
    suspend fun loadCapabilityIndex(): Int?
    {
        return try
        {
            val preferences = dataStore.data.first()
            val index = preferences[CameraPreferenceKeys.capabilityIndex]
            AppLogger.info("Capability index loaded: $index")
            index
        }
        catch (e: Exception)
        {
            AppLogger.error("Failed to load capability index: ${e.message}")
            null
        }
    }

    suspend fun loadQualityIndexForCamera(cameraId: Int): Int?
    {
        // The key name is built per camera: cameraId 2 gives selectedQualityIndexForCamera2. Keys
        // match by name, so this fresh key instance finds the entry stored earlier.
        val key = intPreferencesKey("selectedQualityIndexForCamera$cameraId")
        return try
        {
            val preferences = dataStore.data.first()
            val qualityIndex = preferences[key]
            AppLogger.info("Quality index loaded for camera $cameraId: $qualityIndex")
            qualityIndex
        }
        catch (e: Exception)
        {
            AppLogger.error("Failed to load quality index for camera $cameraId: ${e.message}")
            null
        }
    }

    /**
     * Unlike the loads, this has no try/catch, so a failing edit throws to the caller and skips
     * the log line.
     */
    suspend fun saveQualityIndexForCamera(cameraId: Int)
    {
        dataStore.edit { preferences ->

            preferences[CameraPreferenceKeys.capabilityIndex] = cameraId

        }
        AppLogger.info("Quality index saved: $cameraId")
    }

}

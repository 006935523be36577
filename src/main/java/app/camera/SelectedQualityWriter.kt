/*
 * Stores settingsRef.value under the per-camera quality key named from qualityRef.value in one
 * atomic DataStore edit.
 */
package app.camera

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey

private class SelectedQualityWriter(
	private val viewModel: CameraViewModel,
	private val settingsRef: SettingsRef,
	private val qualityRef: QualityRef
)
{
	suspend fun run()
	{
		// For example, qualityRef.value 1 gives selectedQualityIndexForCamera1, the name
		// loadQualityIndexForCamera(1) reads.
		val key = intPreferencesKey("selectedQualityIndexForCamera${qualityRef.value}")

		viewModel.dataStoreManager.dataStore.edit {

				preferences ->

			preferences[key] = settingsRef.value

		}

	}

}

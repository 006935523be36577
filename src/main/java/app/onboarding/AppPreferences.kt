/*
 * Gives every Context one shared preferences DataStore, so all reads and writes reach the same
 * stored file.
 */
package app.onboarding

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Held at top level so the delegate yields a single DataStore for that name in the process.
 */
private val preferencesStore = preferencesDataStore("application_preferences")

val Context.applicationPreferencesDataStore: DataStore<Preferences> by preferencesStore

package app.onboarding

import coroutine.context.logEvent
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.first
import app.logging.AppLogger
import java.util.UUID

class UuidDataStore(context: Context) {
    /**
     * The store comes from a shared Context extension, so every instance reads and writes the same
     * preferences file.
     */
    val dataStore: DataStore<Preferences> = context.applicationPreferencesDataStore

    /**
     * Writes before parsing, so the returned id is always the one stored. A failed write is
     * reported and rethrown, so no unsaved id is returned.
     */
    suspend fun createUuid(): UUID {
        val newUuid = UUID.randomUUID().toString()
        return try {
            dataStore.edit { it[PreferenceKeys.LOCAL_USER_ID] = newUuid }
            UUID.fromString(newUuid)
        } catch (e: Exception) {
            AppLogger.w(e.toString())
            FirebaseCrashlytics.getInstance().recordException(e)
            logEvent("failed_to_edit_datastore", mapOf("isError" to true, "errorMessage" to e.message.toString(), "error" to e.toString()))
            throw e
        }
    }

    /**
     * Null both when no id is stored and when reading or parsing fails, such as a stored string
     * that is not a valid UUID.
     */
    suspend fun readUuid(): UUID? {
        return try {
            val uuid = dataStore.data.first()[PreferenceKeys.LOCAL_USER_ID]?.let { UUID.fromString(it) }
            AppLogger.v(uuid.toString())
            uuid
        } catch (e: Exception) {
            AppLogger.w(e.toString())
            FirebaseCrashlytics.getInstance().recordException(e)
            logEvent("failed_to_read_from_datastore", mapOf("isError" to true, "errorMessage" to e.message.toString(), "error" to e.toString()))
            null
        }
    }

    /**
     * A read error is thrown to the caller, so the stored id is kept. A fresh id is written only
     * when none is stored or the stored string is not a valid UUID.
     */
    suspend fun getOrCreateUuid(): UUID {
        val stored = dataStore.data.first()[PreferenceKeys.LOCAL_USER_ID] ?: return createUuid()
        return try {
            UUID.fromString(stored)
        } catch (e: IllegalArgumentException) {
            createUuid()
        }
    }

    // True while the stored timestamp lies less than [millis] in the past.
    suspend fun isStale(millis: Long): Boolean {
        return try {
            // A missing timestamp counts as 0, so the elapsed time is the whole epoch millis and
            // any realistic window gives false.
            val uuidTimestamp = dataStore.data.first()[PreferenceKeys.LAST_PAYWALL_SHOWN_TIMESTAMP] ?: 0L
            // Example: millis = 86_400_000 with a timestamp one hour old gives 3_600_000 <
            // 86_400_000, so true. A future timestamp gives a negative difference, also true.
            val isWithinWindow = System.currentTimeMillis() - uuidTimestamp < millis
            AppLogger.v()
            AppLogger.v()
            isWithinWindow
        } catch (e: Exception) {
            AppLogger.w(e.toString())
            FirebaseCrashlytics.getInstance().recordException(e)
            logEvent("failed_to_read_from_datastore", mapOf("isError" to true, "errorMessage" to e.message.toString(), "error" to e.toString()))
            // A read failure answers false, the same as no timestamp.
            false
        }
    }

    // True while the stored timestamp lies less than [millis] in the past.
    suspend fun isRatingPromptShownWithin(millis: Long): Boolean {
        return try {
            // Same rule as isStale, applied to LAST_RATING_PROMPT_TIMESTAMP.
            val uuidTimestamp = dataStore.data.first()[PreferenceKeys.LAST_RATING_PROMPT_TIMESTAMP] ?: 0L
            val isWithinWindow = System.currentTimeMillis() - uuidTimestamp < millis
            AppLogger.v()
            AppLogger.v()
            isWithinWindow
        } catch (e: Exception) {
            AppLogger.w(e.toString())
            FirebaseCrashlytics.getInstance().recordException(e)
            logEvent("failed_to_read_from_datastore", mapOf("isError" to true, "errorMessage" to e.message.toString(), "error" to e.toString()))
            false
        }
    }

    /**
     * False when the key is missing or the read fails.
     */
    suspend fun isInstallReferrerSet(): Boolean {
        return try {
            val flag = dataStore.data.first()[PreferenceKeys.INSTALL_REFERRER_SET]
            AppLogger.v()
            flag ?: false
        } catch (e: Exception) {
            AppLogger.w(e.toString())
            FirebaseCrashlytics.getInstance().recordException(e)
            logEvent("failed_to_read_from_datastore", mapOf("isError" to true, "errorMessage" to e.message.toString(), "error" to e.toString()))
            false
        }
    }

    /**
     * False when the key is missing or the read fails.
     */
    suspend fun isWelcomeTutorialCompleted(): Boolean {
        return try {
            val flag = dataStore.data.first()[PreferenceKeys.WELCOME_TUTORIAL_COMPLETED]
            AppLogger.v()
            flag ?: false
        } catch (e: Exception) {
            AppLogger.w(e.toString())
            FirebaseCrashlytics.getInstance().recordException(e)
            logEvent("failed_to_read_from_datastore", mapOf("isError" to true, "errorMessage" to e.message.toString(), "error" to e.toString()))
            false
        }
    }

    /**
     * Marks the welcome tutorial completed, so isWelcomeTutorialCompleted then answers true. Write failures
     * are reported, not rethrown.
     */
    suspend fun setWelcomeTutorialCompleted() {
        try {
            dataStore.edit { it[PreferenceKeys.WELCOME_TUTORIAL_COMPLETED] = true }
        } catch (e: Exception) {
            AppLogger.w(e.toString())
            FirebaseCrashlytics.getInstance().recordException(e)
            logEvent("failed_to_edit_datastore", mapOf("isError" to true, "errorMessage" to e.message.toString(), "error" to e.toString()))
        }
    }

    /**
     * Marks the install referrer handled: only INSTALL_REFERRER_SET is written, and isInstallReferrerSet
     * then answers true. Failures are reported, not rethrown.
     */
    suspend fun setInstallReferrerSet() {
        try {
            dataStore.edit { it[PreferenceKeys.INSTALL_REFERRER_SET] = true }
        } catch (e: Exception) {
            AppLogger.w(e.toString())
            FirebaseCrashlytics.getInstance().recordException(e)
            logEvent("failed_to_edit_datastore", mapOf("isError" to true, "errorMessage" to e.message.toString(), "error" to e.toString()))
        }
    }

    /**
     * Records now as the time the paywall was shown, so isStale(millis) answers true until
     * millis have passed.
     */
    suspend fun resetTimestamp() {
        try {
            dataStore.edit { it[PreferenceKeys.LAST_PAYWALL_SHOWN_TIMESTAMP] = System.currentTimeMillis() }
        } catch (e: Exception) {
            AppLogger.w(e.toString())
            FirebaseCrashlytics.getInstance().recordException(e)
            logEvent("failed_to_edit_datastore", mapOf("isError" to true, "errorMessage" to e.message.toString(), "error" to e.toString()))
        }
    }

    /**
     * Records now as the time the rating prompt was shown, so isRatingPromptShownWithin(millis) answers true until
     * millis have passed.
     */
    suspend fun setRatingPromptShownNow() {
        try {
            dataStore.edit { it[PreferenceKeys.LAST_RATING_PROMPT_TIMESTAMP] = System.currentTimeMillis() }
        } catch (e: Exception) {
            AppLogger.w(e.toString())
            FirebaseCrashlytics.getInstance().recordException(e)
            logEvent("failed_to_edit_datastore", mapOf("isError" to true, "errorMessage" to e.message.toString(), "error" to e.toString()))
        }
    }
}

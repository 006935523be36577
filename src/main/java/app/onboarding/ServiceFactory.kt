package app.onboarding

import androidx.room.Room
import app.camera.CameraPreferences
import androidx.credentials.CredentialManager
import app.invalidation.DatabaseCallback
import app.scripts.data.ScriptRepository
import app.scripts.data.VideoRepository
import com.brilenix.zalvalix.ZalvalixApplication
import com.brilenix.zalvalix.database.ZalvalixDatabase

/**
 * Each instance produces one service, picked by index; any index other than 0 to 4, including
 * negatives, yields a VideoRepository.
 */
class ServiceFactory(
    val application: ZalvalixApplication,
    val index: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        val app = application
        return when (index) {
            0 -> UuidDataStore(app.applicationContext)
            1 -> CameraPreferences(app.applicationContext)
            2 -> CredentialManager.create(app.applicationContext)
            3 -> {
                // Shared database instance, built on first use
                val instance = ZalvalixDatabase.instance
                if (instance != null) instance else synchronized(ZalvalixDatabase.lock) {
                    ZalvalixDatabase.instance?.let { return it }
                    val scope = app.appScope
                    // Stored in ZalvalixDatabase.instance so later calls return this database
                    // instead of building another.
                    val built = Room.databaseBuilder(app.applicationContext, ZalvalixDatabase::class.java, "zalvalix_db")
                        .addCallback(DatabaseCallback(scope))
                        .build()
                    ZalvalixDatabase.instance = built
                    built
                }
            }
            // Both repositories cast app.dataStore.value, so it must hold a ZalvalixDatabase
            // or the cast throws ClassCastException.
            4 -> ScriptRepository((app.dataStore.value as ZalvalixDatabase).scriptDao())
            else -> VideoRepository((app.dataStore.value as ZalvalixDatabase).progressDao())
        }
    }
}

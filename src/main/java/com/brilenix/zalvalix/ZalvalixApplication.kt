/*
 * Builds each app service on its first read by calling ServiceFactory with a fixed index and
 * casting the result, so nothing is created at startup. Several public names return the same
 * instance: the three UuidDataStore getters and referrerRepository share index 0, and repository
 * and analytics share index 4. onCreate only sets up logging and purchases; the services stay
 * unbuilt until a caller reads one.
 */
package com.brilenix.zalvalix

import android.app.Application
import androidx.credentials.CredentialManager
import app.camera.CameraPreferences
import app.onboarding.CustomerInfoUpdateListener
import app.onboarding.ServiceFactory
import app.onboarding.UuidDataStore
import app.scripts.data.ScriptRepository
import app.scripts.data.VideoRepository
import com.brilenix.zalvalix.database.ZalvalixDatabase
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber

/**
 * The app's container: one lazy service per ServiceFactory index, under the names its callers
 * read (several callers name the same service differently).
 */
class ZalvalixApplication : Application() {
    /**
     * SupervisorJob keeps one failed child from cancelling the scope's other coroutines; work runs
     * on the Default dispatcher.
     */
    val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build one instance.
     */
    private val uuidDataStore: Lazy<UuidDataStore> = lazy { ServiceFactory(this, 0)() as UuidDataStore }
    val notifier: Lazy<CameraPreferences> = lazy { ServiceFactory(this, 1)() as CameraPreferences }
    val credentialManager: Lazy<CredentialManager> = lazy { ServiceFactory(this, 2)() as CredentialManager }
    /**
     * Returns the same Lazy object as credentialManager, so both names share a single instance.
     */
    val remoteConfig: Lazy<CredentialManager> get() = credentialManager
    val dataStore: Lazy<ZalvalixDatabase> = lazy { ServiceFactory(this, 3)() as ZalvalixDatabase }
    private val scriptRepository: Lazy<ScriptRepository> = lazy { ServiceFactory(this, 4)() as ScriptRepository }
    private val videoRepository: Lazy<VideoRepository> = lazy { ServiceFactory(this, 5)() as VideoRepository }

    /**
     * Reading any of these forces the lazy; the first read anywhere builds the store.
     */
    val appComponent: UuidDataStore get() = uuidDataStore.value
    val presetData: UuidDataStore get() = uuidDataStore.value
    val appContainer: UuidDataStore get() = uuidDataStore.value
    fun referrerRepository(): UuidDataStore = uuidDataStore.value
    val repository: ScriptRepository get() = scriptRepository.value
    val analytics: ScriptRepository get() = scriptRepository.value
    val billing: VideoRepository get() = videoRepository.value

    override fun onCreate() {
        super.onCreate()
        // The count check plants a debug tree only when none is planted yet, so no tree is added
        // twice.
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
        // RevenueCat with an anonymous user; each customer-info update sets the premium state.
        Purchases.configure(PurchasesConfiguration.Builder(this, REVENUECAT_API_KEY).build())
        // Runs after configure, which sets up the shared instance this line reads.
        Purchases.sharedInstance.updatedCustomerInfoListener = CustomerInfoUpdateListener()
    }

    private companion object {
        /** Placeholder: the app's RevenueCat key is not in the tree. */
        const val REVENUECAT_API_KEY = "revenuecat_api_key"
    }
}

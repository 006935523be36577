package app.referrer

import android.os.RemoteException
import androidx.lifecycle.lifecycleScope
import app.logging.AppLogger
import app.onboarding.UuidDataStore
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.brilenix.zalvalix.MainActivity
import coroutine.context.logReferrer
import kotlinx.coroutines.launch

/**
 * Answers the install referrer connection started by installReferrerSetup: once connected it reads
 * the referrer details, logs them (logReferrer) and marks the referrer handled, so later starts do
 * not ask again. A connection lost before the referrer was read is started again, at most
 * [retriesLeft] times; any other failure leaves the referrer unhandled for the next start.
 */
class InstallReferrerListener(
    private val client: InstallReferrerClient,
    private val activity: MainActivity,
    private val repository: UuidDataStore,
    private var retriesLeft: Int,
    private var referrerRead: Boolean,
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
            AppLogger.w("install referrer setup failed: $responseCode")
            client.endConnection()
            return
        }
        val details = try {
            client.installReferrer
        } catch (e: RemoteException) {
            AppLogger.w(e.toString())
            client.endConnection()
            return
        }
        referrerRead = true
        logReferrer(
            details.installReferrer,
            details.installVersion,
            details.installBeginTimestampSeconds,
            details.referrerClickTimestampSeconds,
            details.googlePlayInstantParam,
            details.installBeginTimestampServerSeconds,
            details.referrerClickTimestampServerSeconds,
        )
        client.endConnection()
        activity.lifecycleScope.launch { repository.setInstallReferrerSet() }
    }

    override fun onInstallReferrerServiceDisconnected() {
        if (!referrerRead && retriesLeft > 0) {
            retriesLeft--
            client.startConnection(this)
        }
    }
}

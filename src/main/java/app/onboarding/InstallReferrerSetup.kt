package app.onboarding

import com.android.installreferrer.api.InstallReferrerClient
import coroutine.context.logEvent
import app.logging.AppLogger
import app.referrer.InstallReferrerListener
import com.brilenix.zalvalix.MainActivity
import com.brilenix.zalvalix.ZalvalixApplication

/**
 * Starts the install referrer service connection unless the referrer was already handled.
 */
suspend fun installReferrerSetup(mainActivity: MainActivity) {
    // The whole connection, including the analytics event, is skipped once the referrer is marked
    // handled.
    val referrerRepository = (mainActivity.application as ZalvalixApplication).referrerRepository()
    if (referrerRepository.isInstallReferrerSet()) {
        AppLogger.instance.log()
        return
    }
    logEvent("install_referrer_starting_connection")
    AppLogger.instance.log()

    // Connect to the Play Store install referrer service; the listener reads the referrer once
    // the connection is set up.
    val client = InstallReferrerClient.newBuilder(mainActivity).build()
    val listener = InstallReferrerListener(client, mainActivity, referrerRepository, 2, false)
    client.startConnection(listener)
}

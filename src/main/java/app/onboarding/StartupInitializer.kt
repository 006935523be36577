/*
 * Suspends until application.appComponent.getOrCreateUuid() returns, and hands back its result.
 */
package app.onboarding

import com.brilenix.zalvalix.ZalvalixApplication

class StartupInitializer(
    val application: ZalvalixApplication,
) {
    suspend fun run() = application.appComponent.getOrCreateUuid()
}

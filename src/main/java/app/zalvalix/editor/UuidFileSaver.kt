/*
 * Gets or creates a stored UUID through a lazily built data store, then sends an email, passing
 * folderName and a feedback body built from that UUID and suffix.
 */
package app.zalvalix.editor

import android.content.Context
import app.common.AppUtils
import app.onboarding.UuidDataStore

class UuidFileSaver(
    private val context: Context,
    private val folderName: String,
    private val suffix: String,
    private val lazyProvider: Lazy<UuidDataStore>
) {
    suspend operator fun invoke() {
        // The data store is built on the first access to value, and the call suspends until the
        // UUID is ready.
        val uuid = lazyProvider.value.getOrCreateUuid().toString()
        AppUtils.sendEmail(
            context,
            folderName,
            AppUtils.buildFeedbackBody(uuid, suffix)
        )
    }
}

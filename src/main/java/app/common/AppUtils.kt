package app.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.media.MediaFormat
import com.linkedin.android.litr.io.MediaSource
import com.revenuecat.purchases.CustomerInfo

object AppUtils {
    private const val SUPPORT_EMAIL = "support@app-vendor.example"

    /** Premium while any entitlement is active. */
    @JvmStatic
    fun hasPremium(customerInfo: CustomerInfo): Boolean = customerInfo.entitlements.active.isNotEmpty()

    /** Opens the e-mail app with a message to support; a null subject leaves it empty. */
    @JvmStatic
    fun sendEmail(context: Context, subject: String?, body: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(SUPPORT_EMAIL))
            .putExtra(Intent.EXTRA_TEXT, body)
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Leaves room for the message above the local user id, which support needs to find the user. */
    @JvmStatic
    fun buildFeedbackBody(uuid: String, suffix: String?): String =
        "\n\n\n---\nUser ID: $uuid" + (if (suffix != null) "\n$suffix" else "")

    /** A source track's index and format. */
    class TrackFormat(val trackIndex: Int, val format: MediaFormat)

    /** The first video track of the source. */
    @JvmStatic
    fun readTrackFormat(source: MediaSource): TrackFormat {
        val index = (0 until source.trackCount).first { source.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("video") == true }
        return TrackFormat(index, source.getTrackFormat(index))
    }
}

/*
 * Converts java.util.Date to and from a UTC text timestamp with milliseconds and a literal Z
 * suffix, sharing one formatter across calls.
 */
package app.session

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import mc.a_2
import oc.g_2
import pc.c_2
import pc.d_2
import qc.g0_2

object DateSerializer : a_2<Date> {
    /**
     * SimpleDateFormat is not thread-safe, so every format and parse below locks on this single
     * instance.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        // Without UTC, local device time would be written under the literal Z.
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override val descriptor: g_2 = g0_2("java.util.Date", null, 0)

    override fun serialize(
        encoder: d_2,
        value: Date
    ) {
        encoder.U(synchronized(dateFormat) { dateFormat.format(value) })
    }

    override fun deserialize(decoder: c_2): Date {
        return synchronized(dateFormat) { dateFormat.parse(decoder.q()) }
    }
}

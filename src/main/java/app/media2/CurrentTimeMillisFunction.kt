/*
 * Supplies System.currentTimeMillis, in wall-clock milliseconds since the epoch, as a function
 * value.
 */
package app.media2

object CurrentTimeMillisFunction : Function0<Long> {
    override fun invoke(): Long = System.currentTimeMillis()
}

package app.logging

import timber.log.Timber

/**
 * The app's log: every level forwards to Timber. The decompiled callers had their message
 * arguments stripped, so each call takes whatever parts are left and logs them joined.
 */
object AppLogger {
    @JvmStatic val instance: AppLogger get() = this

    private fun text(parts: Array<out Any?>) = parts.joinToString(" ")

    @JvmStatic fun v(vararg parts: Any?) = Timber.v(text(parts))
    @JvmStatic fun verbose(vararg parts: Any?) = Timber.v(text(parts))
    @JvmStatic fun debug(vararg parts: Any?) = Timber.d(text(parts))
    @JvmStatic fun log(vararg parts: Any?) = Timber.d(text(parts))
    @JvmStatic fun info(vararg parts: Any?) = Timber.i(text(parts))
    @JvmStatic fun logInfo(vararg parts: Any?) = Timber.i(text(parts))
    @JvmStatic fun w(vararg parts: Any?) = Timber.w(text(parts))
    @JvmStatic fun warn(vararg parts: Any?) = Timber.w(text(parts))
    @JvmStatic fun warning(vararg parts: Any?) = Timber.w(text(parts))
    @JvmStatic fun error(vararg parts: Any?) = Timber.e(text(parts))
    @JvmStatic fun logError(vararg parts: Any?) = Timber.e(text(parts))
}

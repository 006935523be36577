package app.media2

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import Dc.l
import Eb.n_2
import vc.m
import w.o_2
import java.io.Closeable
import java.util.ArrayList

object BitmapUtils {
    /**
     * HARDWARE and RGBA_F16 exist only from API 26, so older devices are limited to ARGB_8888.
     */
    val allowedConfigs = if (Build.VERSION.SDK_INT >= 26)
        arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
    else
        arrayOf(Bitmap.Config.ARGB_8888)

    /**
     * From API 26 the default is HARDWARE, which is not among allowedConfigs.
     */
    val defaultConfig = if (Build.VERSION.SDK_INT >= 26)
        Bitmap.Config.HARDWARE
    else
        Bitmap.Config.ARGB_8888

    val emptyHeaders = m(ArrayList<String>(20).toTypedArray())

    /**
     * Close this resource, rethrowing any [RuntimeException] and ignoring
     * any other [Exception] thrown.
     * @see Closeable.close
     */
    fun closeQuietly(closeable: Closeable) {
        // A failing close is ignored, but unchecked exceptions still reach the caller.
        try {
            closeable.close()
        } catch (rethrown: RuntimeException) {
            throw rethrown
        } catch (_: Exception) { }
    }

    /** Return the mime type with from a file's extension or null if none is found. */
    fun getMimeType(mimeTypeMap: MimeTypeMap, url: String?): String? {
        if (url != null && !Zb.i_2.M0(url)) {
            val path = Zb.i_2.h1(Zb.i_2.h1(url, '#'), '?')
            return mimeTypeMap.getMimeTypeFromExtension(Zb.i_2.f1('.', Zb.i_2.f1('/', path, path), ""))
        }
        return null
    }

    /** Return true if [uri] is an asset uri. */
    fun isAssetUri(uri: Uri): Boolean =
        uri.getScheme() == "file" &&
                n_2.X(uri.getPathSegments()) as String? == "android_asset"

    /** Return the pixel value held by [size], else Int.MIN_VALUE or Int.MAX_VALUE depending on [viewType]. */
    fun resolveDimension(size: l, viewType: Int): Int =
        when (size) {
            is R5.a_2 -> size.c
            else -> when (o_2.l(viewType)) {
                0 -> Int.MIN_VALUE
                1 -> Int.MAX_VALUE
                else -> throw B1.f_2()
            }
        }
}

/*
 * Converts an input value to another form chosen by type: a byte array to a ByteBuffer, a
 * file-style Uri to a File, an HttpUrl to its string, and a resource id or a name-based
 * android.resource Uri to an id-based android.resource Uri. Any other type parses a string as a
 * Uri. A null result means the input was not mapped.
 */
package app.uri

import android.net.Uri
import app.media2.BitmapUtils
import app.request.MapperContext
import okhttp3.HttpUrl
import java.io.File
import java.nio.ByteBuffer

class UriMapper(val type: Int) {
    fun map(data: Any, context: MapperContext): Any? {
        var resId = 0
        when (type) {
            0 -> {
                return ByteBuffer.wrap(data as ByteArray)
            }
            1 -> {
                val uri = data as Uri
                // Asset URIs map to null.
                if (BitmapUtils.isAssetUri(uri)) return null

                if (uri.scheme == null || uri.scheme.equals("file")) {
                    if ((uri.path ?: "").startsWith('/') &&
                            uri.pathSegments.firstOrNull() != null) {
                        return if (uri.scheme != "file") {
                            File(uri.toString())
                        } else {
                            uri.path?.let { File(it) }
                        }
                    }
                }
                return null
            }
            2 -> {
                return (data as HttpUrl).toString()
            }
            3 -> {
                resId = (data as Number).toInt()
                try {
                     // An unknown id throws NotFoundException, which yields null, as a null entry
                     // name does.
                     if (context.context.resources.getResourceEntryName(resId) == null) {
                         return null
                     }
                } catch (e: android.content.res.Resources.NotFoundException) {
                    return null
                }
                
                 val uri = Uri.parse("android.resource://" + context.context.packageName + "/" + resId)
                 return uri
            }
            4 -> {
                val uri = data as Uri
                if (uri.scheme != "android.resource") return null
                val authority = uri.authority
                if (authority != null && !authority.isBlank()) {
                    val segments = uri.pathSegments
                    if (segments.size != 2) return null
                    
                    val packageName = uri.authority ?: ""
                    val packageManager = context.context.packageManager
                    
                    // resourcesForApplication throws NameNotFoundException
                    val resources = packageManager.getResourcesForApplication(packageName)
                    val type = segments[0]
                    val name = segments[1]
                    
                    val resId = resources.getIdentifier(name, type, packageName)
                    // getIdentifier returns 0 when no such resource exists in that package.
                    if (resId == 0) {
                        throw IllegalStateException("Invalid android.resource URI: $uri")
                    }
                    return Uri.parse("android.resource://$packageName/$resId")
                }
                return null
            }
            else -> {
                // Any other type expects a String.
                return Uri.parse(data as String)
            }
        }
    }
}

package permissions

import android.os.Build
import app.logging.AppLogger

/**
 * Runs afterRequest when writing to shared storage needs no permission (Android 10 and up) or it
 * is granted; a refused permission calls onDeny, and an unknown one asks with requestPermission.
 */
fun runWithStoragePermission(
    tag: String,
    permission: Boolean?,
    onDeny: () -> Unit,
    onFinally: () -> Any?,
    requestPermission: () -> Unit,
    afterRequest: () -> Unit,
) {
    AppLogger.debug(tag, permission)
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || permission == true -> afterRequest()
        permission == false -> onDeny()
        else -> requestPermission()
    }
}

// The inlined copy of the install-referrer library's startConnection that stood in InstallReferrerSetup; the library's own call replaces it; not built (excluded-sources.txt).
package app.onboarding

// ---- first commit lines 3-12 ----
import G8.c0_2
import Xb.v_2
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import coroutine.context.Analytics
import app.common.AppLogger
// ---- first commit lines 16-16 ----
import o3.o_2
// ---- first commit lines 21-21 ----
@Suppress("unused")
// ---- first commit lines 26-26 ----
    if (referrerRepository.isReferrerHandled()) {
// ---- first commit lines 30-30 ----
    Analytics.logEvent("install_referrer_starting_connection")
// ---- first commit lines 33-34 ----
    // Connect to the Play Store install referrer service.
    val client = o_2(mainActivity, 2)
// ---- first commit lines 36-115 ----
    val context = client.b as Context
    val state = client.a
    // An existing valid connection reports result 0 at once instead of binding a second time.
    if (state == 2 && client.c != null && client.d != null) {
        v_2.u("Service connection is valid. No need to re-initialize.")
        listener.onSetupFinished(0)
        return
    }
    // A connection in progress and a closed client both report 3 and neither binds again.
    if (state == 1) {
        v_2.v("Client is already in the process of connecting to the service.")
        listener.onSetupFinished(3)
        return
    }
    if (state == 3) {
        v_2.v("Client was already closed and can't be reused. Please create another instance.")
        listener.onSetupFinished(3)
        return
    }
    v_2.u("Starting install referrer service setup.")
    val intent = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE")
    intent.component = ComponentName(
        "com.android.vending",
        "com.google.android.finsky.externalreferrer.GetInstallReferrerService"
    )
    // Only the first resolved service is checked. It must come from com.android.vending and have a
    // non-null name.
    val services: List<ResolveInfo>? = context.packageManager.queryIntentServices(intent, 0)
    if (services != null && services.isNotEmpty()) {
        val serviceInfo: ServiceInfo? = services[0].serviceInfo
        if (serviceInfo != null) {
            val packageName = serviceInfo.packageName
            val name: String? = serviceInfo.name
            if ("com.android.vending" == packageName && name != null) {
                val packageManager = context.packageManager
                // A missing Play Store package counts as incompatible instead of throwing. The log
                // below states the minimum version.
                val compatible = try {
                    packageManager.getPackageInfo("com.android.vending", PackageManager.GET_META_DATA)
                        .versionCode >= 80837300
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
                if (compatible) {
                    val serviceIntent = Intent(intent)
                    val connection = c0_2(1, client, listener)
                    // d is set before bindService. The valid-connection check above needs d to be
                    // non-null.
                    client.d = connection
                    // A SecurityException is reported as result 4 and does not propagate.
                    val bound = try {
                        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
                    } catch (e: SecurityException) {
                        v_2.v("No permission to connect to service.")
                        client.a = 0
                        listener.onSetupFinished(4)
                        return
                    }
                    // On success the listener is not called from this function. It was handed to
                    // the connection object.
                    if (bound) {
                        v_2.u("Service was bonded successfully.")
                        return
                    }
                    v_2.v("Connection to service is blocked.")
                    client.a = 0
                    listener.onSetupFinished(1)
                    return
                }
            }
            v_2.v("Play Store missing or incompatible. Version 8.3.73 or later required.")
            client.a = 0
            listener.onSetupFinished(2)
            return
        }
    }
    // Reached when no service resolves or the first one has no serviceInfo.
    client.a = 0
    v_2.u("Install Referrer service unavailable on device.")
    listener.onSetupFinished(2)

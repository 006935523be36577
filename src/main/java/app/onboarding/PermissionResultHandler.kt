/*
 * Adapts permission results to callbacks by variant. Variant 0 takes a PermissionState, logs its
 * kind and runs a no-argument callback. Any other variant takes the set of newly granted
 * permissions, logs them when there are any, and passes PermissionGranted to a callback that takes
 * a state.
 */
package app.onboarding

import coroutine.context.logEvent
import coroutine.context.logPermissionStatus
import app.dialog.PermissionState
import app.dialog.PermissionGranted
import app.dialog.PermissionPermanentlyDenied
import app.dialog.PermissionDenied
import app.vector.PermissionKind

internal class PermissionResultHandler(
    private val variant: Int,
    private val onResult: Any
): Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (variant) {
        0 -> {
            // Both casts throw ClassCastException if the caller pairs the variant with the wrong
            // argument or callback type.
            val result = p1 as PermissionState
            @Suppress("UNCHECKED_CAST")
            val onGranted = onResult as () -> Unit
            // Every outcome calls onGranted, so the next step runs whatever the user chose; only
            // the logged kind differs.
            when (result) {
                is PermissionGranted -> {
                    PermissionKind.GRANTED.logPermissionStatus()
                    onGranted()
                }
                is PermissionPermanentlyDenied -> {
                    PermissionKind.PERMANENTLY_DENIED.logPermissionStatus()
                    onGranted()
                }
                is PermissionDenied -> {
                    PermissionKind.DENIED.logPermissionStatus()
                    onGranted()
                }
            }
            // Returns Unit so invoke yields a value for its Any? result.
            Unit
        }
        else -> {
            // Receives the set of newly granted permissions
            @Suppress("UNCHECKED_CAST")
            val grantedSet = p1 as Set<String>
            @Suppress("UNCHECKED_CAST")
            val onGranted = onResult as (PermissionState) -> Unit
            // An empty set skips only the log; onGranted below still runs.
            if (grantedSet.isNotEmpty()) {
                logEvent(
                    eventName = "permissions_granted",
                    eventParams = mapOf("permissions" to grantedSet)
                )
            }
            onGranted(PermissionGranted)
        }
    }
}

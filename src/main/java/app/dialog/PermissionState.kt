package app.dialog

/** The answer to a runtime permission request. */
sealed interface PermissionState

data object PermissionGranted : PermissionState

data object PermissionDenied : PermissionState

data object PermissionPermanentlyDenied : PermissionState

package app.vector

/** The notification permission's answer, as logged by logPermissionStatus. */
enum class PermissionKind(val status: String) {
    GRANTED("granted"),
    DENIED("denied"),
    PERMANENTLY_DENIED("permanently_denied"),
}

package app.pipeline

// Suspend action that always fails with a NullPointerException.
class PlaceholderSuspend : suspend () -> Unit {
    override suspend fun invoke() {
        // Callers must expect this throw; the exception carries no message.
        throw NullPointerException()
    }
}

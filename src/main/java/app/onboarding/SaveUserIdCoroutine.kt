/*
 * Gets or creates the repository's UUID and passes its text, with userId, to c0.
 */
package app.onboarding

internal suspend fun saveUserIdCoroutine(repository: UuidDataStore, userId: String) {
    com.bumptech.glide.c_2.c0(repository.getOrCreateUuid().toString(), userId)
}

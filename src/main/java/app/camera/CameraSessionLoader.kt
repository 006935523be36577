package app.camera

import java.util.UUID

class CameraSessionLoader(
    private val viewModel: CameraViewModel,
    private val sessionId: UUID,
    private val onScriptLoaded: CameraEventHandler
) {
    /**
     * Looks up the script for sessionId and hands whatever the repository returns to
     * onScriptLoaded.
     */
    suspend operator fun invoke() {
        val script = viewModel.scriptRepository.getScriptByUuid(sessionId)
        onScriptLoaded.invoke(script)
    }
}

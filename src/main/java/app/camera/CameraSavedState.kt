/*
 * Pairs an optional script id with an optional camera capability index.
 */
package app.camera

import java.util.UUID

data class CameraSavedState(
    val scriptId: UUID?,
    val preferredSelectedCameraCapabilityIndex: Int?
)

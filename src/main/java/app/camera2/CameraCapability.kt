/*
 * Holds a CameraX camera selector together with an untyped list of qualities.
 */
package app.camera2

import androidx.camera.core.CameraSelector

data class CameraCapability(
    val camSelector: CameraSelector,
    val qualities: List<*>,
)

package app.camera2

import D.q_2

/**
 * Elements of qualities are untyped, so consumers must cast them.
 */
data class CameraCapability(
    val camSelector: q_2,
    val qualities: List<*>,
)

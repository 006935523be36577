/*
 * Holds stored camera text settings; a null field keeps the current setting when applied.
 */
package app.camera

import app.camera2.TextAlignment

data class CameraPersistedPreferences(
    val textAlignment: TextAlignment?,
    val fontSizeSp: Int?,
    val scrollingTextSpeed: Float?,
    val backgroundAlpha: Float?
)

package display

/**
 * The device's orientation as the camera screen follows it: the controls and the script text are
 * rotated by [rotationDegrees] so they stay upright while the activity stays in portrait.
 */
enum class ItemConfig(val rotationDegrees: Float) {
    DEFAULT(0f),
    LANDSCAPE(90f),
    REVERSE_LANDSCAPE(-90f);

    fun isLandscape(): Boolean = this != DEFAULT
}

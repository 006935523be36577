package app.camera2

/**
 * Alignment of the scrolling script text; stored by name in the camera preferences.
 */
enum class TextAlignment { LEFT, CENTER, RIGHT }

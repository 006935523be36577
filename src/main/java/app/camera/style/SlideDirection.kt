package app.camera.style

/** The side the "video saved" card slides away to. */
enum class SlideDirection { LEFT, RIGHT }

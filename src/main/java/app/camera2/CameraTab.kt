package app.camera2

/** The tabs of the text settings sheet; passed by name as its "initial_tab" argument. */
enum class CameraTab { SIZE, SPEED, BACKGROUND }

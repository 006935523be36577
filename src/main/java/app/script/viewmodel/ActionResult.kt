package app.script.viewmodel

/**
 * What a save did; the result handler tracks SAVED_NEW as scriptCreated and UPDATED_EXISTING as
 * scriptUpdated.
 */
enum class ActionResult {
    SAVED_NEW,
    UPDATED_EXISTING,
    DID_NOTHING,
}

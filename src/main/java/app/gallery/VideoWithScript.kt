/*
 * Pairs a video row with its script, which is null when both script columns are null.
 */
package app.gallery

data class VideoWithScript(
    val video: GalleryListVideoProjection,
    val script: GalleryListScriptProjection?
)

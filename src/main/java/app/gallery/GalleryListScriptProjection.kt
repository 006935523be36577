/*
 * Holds a script title and description, read by GalleryListCursorMapper from columns 5 and 6.
 */
package app.gallery

data class GalleryListScriptProjection(
    val title: String,
    val description: String
)

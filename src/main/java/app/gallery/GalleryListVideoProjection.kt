/*
 * Holds the video fields filled by GalleryListCursorMapper; scriptUuid is null when column 3 is
 * null.
 */
package app.gallery

import android.net.Uri
import java.util.UUID

data class GalleryListVideoProjection(
    val uri: Uri,
    val duration: Long,
    val trimInfo: TrimInfo,
    val createdAt: Long,
    val scriptUuid: UUID?
)

package app.gallery

import android.net.Uri
import app.crop.CropInfo
import java.util.UUID

/**
 * The full stored video record; cropInfo and scriptUuid may be null.
 */
data class VideoDbEntity(
    val uri: Uri,
    val duration: Long,
    val trimInfo: TrimInfo,
    val cropInfo: CropInfo?,
    val createdAt: Long,
    val modifiedAt: Long,
    val scriptUuid: UUID?
)

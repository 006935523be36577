package app.video.model

import app.crop.CropInfo
import app.gallery.TrimInfo

/**
 * What an export needs once the stored edits and the duration are known.
 */
data class ExportData(val trim: TrimInfo, val crop: CropInfo?, val durationMs: Long)

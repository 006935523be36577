package com.brilenix.zalvalix.database

import android.graphics.Rect
import android.net.Uri
import androidx.room.TypeConverter
import app.crop.CropInfo
import app.gallery.TrimInfo
import java.util.UUID

/**
 * Column forms of the stored types: Uri and UUID as their text, TrimInfo as "start_end" (a
 * missing bound is written as "null") and CropInfo as its rectangle's flattened string.
 */
object Converters {
    @TypeConverter
    @JvmStatic
    fun uriToString(uri: Uri): String = uri.toString()

    @TypeConverter
    @JvmStatic
    fun stringToUri(value: String): Uri = Uri.parse(value)

    @TypeConverter
    @JvmStatic
    fun uuidToString(uuid: UUID?): String? = uuid?.toString()

    @TypeConverter
    @JvmStatic
    fun stringToUuid(value: String?): UUID? = value?.let { UUID.fromString(it) }

    @TypeConverter
    @JvmStatic
    fun trimInfoToString(trimInfo: TrimInfo): String = "${trimInfo.startMillis}_${trimInfo.endMillis}"

    // Null or unreadable text gives an unset bound, e.g. "1500_null" -> TrimInfo(1500, null).
    @TypeConverter
    @JvmStatic
    fun parseTrimInfo(value: String?): TrimInfo {
        val parts = value?.split("_")
        return TrimInfo(parts?.getOrNull(0)?.toLongOrNull(), parts?.getOrNull(1)?.toLongOrNull())
    }

    @TypeConverter
    @JvmStatic
    fun cropInfoToString(cropInfo: CropInfo?): String? = cropInfo?.rect?.flattenToString()

    @TypeConverter
    @JvmStatic
    fun cropInfoFromString(value: String?): CropInfo? = value?.let { Rect.unflattenFromString(it) }?.let { CropInfo(it) }
}

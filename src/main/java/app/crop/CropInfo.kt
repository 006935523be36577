package app.crop

import android.graphics.Rect

/**
 * A video's stored crop: the kept rectangle in video-file pixels.
 */
data class CropInfo(val rect: Rect)

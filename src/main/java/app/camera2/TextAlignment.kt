package app.camera2

import com.brilenix.zalvalix.R

/**
 * Alignment of the scrolling script text; stored by name in the camera preferences. iconRes is the
 * chip icon in the text settings.
 */
enum class TextAlignment(val iconRes: Int) {
    LEFT(R.drawable.ic_align_left),
    CENTER(R.drawable.ic_align_center),
    RIGHT(R.drawable.ic_align_right),
}

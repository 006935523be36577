package app.ui.support

import kotlin.math.roundToInt

/**
 * Scroll speed levels: level 0 is 0.0004 px/ms and each level adds 0.0003, up to 0.0151 at
 * level 49.
 */
object LazyItemsSupport {
    private const val MIN_SPEED = 0.0004f
    private const val STEP = 0.0003f

    fun elevationForLevel(level: Int): Float = MIN_SPEED + level * STEP

    fun scaleToIndex(speed: Float): Int = ((speed - MIN_SPEED) / STEP).roundToInt()
}

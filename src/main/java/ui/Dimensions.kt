package ui

import androidx.compose.ui.unit.dp

/**
 * Sizes shared by the tutorial layout.
 */
object Dimensions {
    /**
     * Width of the tutorial's centre hint slot, which sits over the camera button; the code gives
     * no value, so it is sized to the 70 dp camera arrow it holds.
     */
    val hintRowHeight = 70.dp
}

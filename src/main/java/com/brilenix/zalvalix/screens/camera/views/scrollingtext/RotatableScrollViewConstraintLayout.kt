/*
 * Constraint layout that rotates to an ItemConfig and, in landscape, reports its measured width
 * and height swapped. It also shifts itself by half their difference, in the opposite direction
 * from the clickable overlay. Orientation changes go through setMyOrientation, which also applies
 * the rotation.
 */
package com.brilenix.zalvalix.screens.camera.views.scrollingtext

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import display.ItemConfig

class RotatableScrollViewConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    var orientation: ItemConfig = ItemConfig.DEFAULT

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        when {
            orientation.isLandscape() -> {
                // The translation is computed from the unswapped size: 300 wide by 500 tall gives
                // x = -100, y = 100 and a reported size of 500 wide by 300 tall.
                x = -(measuredHeight - measuredWidth) / 2f
                y = (measuredHeight - measuredWidth) / 2f
                setMeasuredDimension(measuredHeight, measuredWidth)
            }
            else -> {
                x = 0f
                y = 0f
                setMeasuredDimension(measuredWidth, measuredHeight)
            }
        }
    }

    fun setMyOrientation(orientation: ItemConfig) {
        this.orientation = orientation
        rotation = orientation.rotationDegrees
    }
}

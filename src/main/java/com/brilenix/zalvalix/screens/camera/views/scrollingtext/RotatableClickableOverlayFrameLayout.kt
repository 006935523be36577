/*
 * Frame layout that rotates itself to an ItemConfig and, in landscape, shifts its position by half
 * the difference between its measured height and width. Change orientation through
 * setMyOrientation, because assigning orientation alone leaves rotation unchanged.
 */
package com.brilenix.zalvalix.screens.camera.views.scrollingtext

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import display.ItemConfig

class RotatableClickableOverlayFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    var orientation: ItemConfig = ItemConfig.DEFAULT

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        when {
            orientation.isLandscape() -> {
                // Example: 300 wide by 500 tall gives x = 100 and y = -100. The reported size is
                // not swapped, unlike in the scroll container.
                x = (measuredHeight - measuredWidth) / 2f
                y = -(measuredHeight - measuredWidth) / 2f
            }
            else -> {
                x = 0f
                y = 0f
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    fun setMyOrientation(orientation: ItemConfig) {
        this.orientation = orientation
        rotation = orientation.rotationDegrees
    }
}

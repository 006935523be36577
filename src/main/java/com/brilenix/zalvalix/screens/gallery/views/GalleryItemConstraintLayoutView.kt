/*
 * A ConstraintLayout that forces itself square, with its height equal to the width from normal
 * measuring. After a size change it replaces its layout params with FrameLayout params of the new
 * size.
 */
package com.brilenix.zalvalix.screens.gallery.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout

class GalleryItemConstraintLayoutView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        // A 300 px-wide measure yields 300×300, whatever height the spec asked for.
        setMeasuredDimension(width, width)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        this.layoutParams = FrameLayout.LayoutParams(width, height)
    }
}

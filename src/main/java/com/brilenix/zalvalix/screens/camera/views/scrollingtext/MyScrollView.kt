/*
 * Scroll view that, after the normal measure pass, pushes the top and bottom values held in
 * paddings onto its children as vertical padding; while paddings is null, children keep their own
 * padding.
 */
package com.brilenix.zalvalix.screens.camera.views.scrollingtext

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import androidx.core.view.children
import app.scrolling.Paddings

class MyScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ScrollView(context, attrs, 0) {
    var paddings: Paddings? = null

    private fun setChildrenPaddings(pad: Paddings) {
        for (child in children) {
            // Left and right are forced to 0, so any horizontal padding a child had is dropped.
            child.setPadding( 0, pad.top, 0, pad.bottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        for (child in children) {
            paddings?.let { setChildrenPaddings(it) }
        }
        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}

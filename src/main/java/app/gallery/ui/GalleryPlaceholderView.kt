/*
 * Builds a square, rounded, coloured placeholder for a gallery card as a BindingView over
 * CardBinding. The init block clears any children and sets the background, margins and clipping.
 * The layout from getLayoutResId is bound through GalleryItemBinder, and setInflatedState adds
 * that binding's root as a child. onMeasure then forces the height to equal the width.
 */
package app.gallery.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import app.dispatch.BindingView
import com.brilenix.zalvalix.R
import databinding.CardBinding
import kotlin.math.roundToInt

class GalleryPlaceholderView(
    context: Context,
    val placeholderColor: Int,
    val selectionColor: Int,
) : BindingView<CardBinding>(context) {

    init {
        removeAllViews()
        // The placeholder colour fills a GradientDrawable with corners from the dp8 dimension, and
        // clipToOutline below clips the children to those rounded corners.
        background = GradientDrawable().apply {
            setColor(ColorStateList.valueOf(placeholderColor))
            cornerRadius = resources.getDimension(R.dimen.dp8)
        }
        setClipToPadding(false)

        val sideMargin =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, context.resources.displayMetrics)
                .roundToInt()

        val bottomMargin =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, context.resources.displayMetrics)
                .roundToInt()
        // Fills the parent with 3dp side margins and a 6dp bottom margin, converted to pixels by
        // display density, so density 2.0 gives 6 and 12 px. The top margin passes the params' own
        // topMargin, which is 0 on freshly created params.
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        ).apply {
            setMargins(
                sideMargin,
                topMargin,
                sideMargin,
                bottomMargin,
            )
        }
        clipToOutline = true
    }

    override fun getLayoutResId(): Int = R.layout.gallery_placeholder_card

    override fun bind(view: View): CardBinding = GalleryItemBinder(view)

    override fun setInflatedState(inflatedBinding: CardBinding) {
        addView(inflatedBinding.root)
    }

    // Keeps the placeholder square.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // super runs first so that measuredWidth is set, and the measured height is then replaced
        // by it regardless of heightMeasureSpec; a 300px-wide pass yields 300x300.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}

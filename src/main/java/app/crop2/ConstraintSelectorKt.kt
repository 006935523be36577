/*
 * Draws the horizontal crop constraint picker. ConstraintRow scrolls once to the selected entry
 * and fills a LazyRow through ConstraintRowLambda, which draws each entry with ConstraintItem.
 * ConstraintItem picks colours from the selection state and draws either a frame shaped to the
 * ratio or, for free cropping, a square whose border shows only at its corners. A two-line label
 * sits below each preview.
 */
package app.crop2

import app.crop.AspectRatioConstraint
import app.crop.CropConstraint
import app.crop.FreeCropConstraint
import app.zalvalix.editor.ViewModelCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Shape made of the four corner marks of its bounds. */
val cornerShape = GenericShape(CornerShapeDrawer(0))

@Composable
fun ConstraintRow(
    enabled: Boolean,
    items: List<CropConstraint>,
    selectedItem: CropConstraint?,
    actions: ViewModelCallback
) {
    val listState = rememberLazyListState()

    // Keyed on Unit, so the scroll runs only once, when the row enters composition; later changes
    // to selectedItem do not scroll again.
    LaunchedEffect(Unit) {
        ScrollToSelectedItem(
            items = items,
            selectedItem = selectedItem,
            listState = listState
        )
    }

    // Items sit 15dp apart and are centred when they all fit, with 20dp of padding at both ends.
    LazyRow(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
        content = ConstraintRowLambda(
            items = items,
            selectedItem = selectedItem,
            enabled = enabled,
            actions = actions
        )
    )
}

/**
 * Emits two sibling Boxes, so the caller's Box, as in ConstraintItem, stacks them: first a filled
 * rounded square, then a rounded border on top.
 */
@Composable fun BorderedBox(
    borderWidth: Float,
    borderColor: Color,
    fillColor: Color
) {
    val shape = RoundedCornerShape(5.dp)
    // With ConstraintItem's width of 55, this gives 11dp of padding on every side.
    val borderInset = 0.2f * borderWidth

    Box(
        modifier = Modifier
            .padding(borderInset.dp)
            .clip(shape)
            .background(fillColor)
            .aspectRatio(1f)
    )

    // The clip comes before the border, so the border is cut down to cornerShape's corner squares,
    // each a third of the side.
    Box(
        modifier = Modifier
            .padding(borderInset.dp)
            .clip(cornerShape)
            .border(2.dp, borderColor, shape)
            .aspectRatio(1f)
    )
}

@Composable
fun CropConstraintItem(
    constraint: AspectRatioConstraint,
    iconSize: Float,
    borderColor: Color,
    fillColor: Color
) {
    // Width is divided by height as a Float, so 16 and 9 give about 1.78.
    val aspectRatio = constraint.width / constraint.height.toFloat()
    val shape = RoundedCornerShape(5.dp)
    // Inset shrinks with the ratio so the frame fits the square slot
    val inset = 0.2f * iconSize * (if (aspectRatio > 1f) 1f / aspectRatio else aspectRatio)

    // With iconSize 55, a 16:9 or 9:16 ratio gives about 0.2*55*0.5625, or 6.2dp of inset, while
    // 1:1 keeps the full 11dp.
    Box(
        modifier = Modifier
            .padding(inset.dp)
            .clip(shape)
            .background(fillColor)
            .border(2.dp, borderColor, shape)
            .aspectRatio(aspectRatio),
        contentAlignment = Alignment.Center
    ) {
        // Show icon if provided
        constraint.iconRes?.let { iconRes ->
            Icon(
                painter = painterResource(iconRes),
                contentDescription = "crop constraint icon",
                modifier = Modifier.size((0.25f * iconSize).dp)
            )
        }
    }
}

/**
 * Builds one picker entry: a 55dp square slot with the constraint preview, then its label,
 * clickable as one unit when enabled.
 */
@Composable
fun ConstraintItem(
    item: CropConstraint,
    isSelected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // width sets the slot size and the preview's sizing base; height sets the corner radius and
    // the label's vertical padding.
    val width = 55
    val height = 5
    val shape = RoundedCornerShape(height.dp)

    // Clipping before clickable keeps the press ripple inside the rounded shape.
    Column(
        modifier = Modifier
            .clip(shape)
            .clickable(enabled = enabled, onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.size(width.dp),
            contentAlignment = Alignment.Center
        ) {
            // Selected entries use the theme primary for the border and half-transparent primary
            // for the fill; all others use gray at 50% and 25% alpha.
            val borderColor = if (isSelected) MaterialTheme.colorScheme.primary else Color.Gray.copy(alpha = 0.5f)
            val color = if (isSelected) MaterialTheme.colorScheme.primary.copy(alpha = 0.5f) else Color.Gray.copy(alpha = 0.25f)

            // A constraint of any other type leaves the slot empty.
            if (item is AspectRatioConstraint) {
                CropConstraintItem(
                    constraint = item,
                    iconSize = width.toFloat(),
                    borderColor = borderColor,
                    fillColor = color
                )
            } else if (item is FreeCropConstraint) {
                BorderedBox(
                    borderWidth = width.toFloat(),
                    borderColor = borderColor,
                    fillColor = color
                )
            }
        }

        // Setting both minLines and maxLines to 2 gives every label the same height, so one-line
        // and two-line labels keep the previews aligned; width is capped at 70dp.
        Text(
            text = item.label,
            modifier = Modifier
                .padding(top = height.dp, bottom = height.dp)
                .widthIn(0.dp, 70.dp),
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
            lineHeight = 13.sp,
            maxLines = 2,
            minLines = 2
        )
    }
}

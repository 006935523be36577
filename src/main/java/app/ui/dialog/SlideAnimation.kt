package app.ui.dialog

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Full-width spacer with a height of [dimension] dp.
 */
@Composable
fun AnimatedVisibilityScope.Divider(dimension: Float){
    // Float.dp turns 12f into a 12 dp high spacer; the named modifier argument resolves to the
    // foundation Spacer.
    Spacer(modifier = Modifier.fillMaxWidth().height(dimension.dp))
}

/**
 * Full-height spacer with a width of [dimension] dp.
 */
@Composable
fun AnimatedVisibilityScope.Spacer(dimension: Float){
    // Same rule, across: 8f gives an 8 dp wide, full-height gap.
    Spacer(modifier = Modifier.fillMaxHeight().width(dimension.dp))
}

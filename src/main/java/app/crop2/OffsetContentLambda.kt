/*
 * Composable wrapper that draws offset guides from two stored Long values.
 */
package app.crop2

import androidx.compose.runtime.Composable

class OffsetContentLambda(private val offsetA: Long, private val offsetB: Long) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        drawOffsetGuides(offsetA, offsetB)
    }
}

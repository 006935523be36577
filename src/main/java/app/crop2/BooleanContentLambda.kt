/*
 * Composable wrapper that draws grid lines for one fixed enabled flag.
 */
package app.crop2

import androidx.compose.runtime.Composable

class BooleanContentLambda(private val enabled: Boolean) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        drawGridLines(enabled)
    }
}

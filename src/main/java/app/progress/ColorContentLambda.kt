/*
 * Holds a color value and draws it through Bound.ColorBox when invoked as composable content.
 */
package app.progress

import androidx.compose.runtime.Composable
import app.color.Bound

class ColorContentLambda(changed: Int, val color: Long) {
    @Composable
    operator fun invoke() {
        Bound.ColorBox(color)
    }
}

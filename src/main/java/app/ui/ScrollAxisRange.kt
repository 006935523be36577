/*
 * Holds two float suppliers, and toString calls both of them each time it runs.
 */
package app.ui

class ScrollAxisRange(
    val value: Function0<Float>,
    val maxValue: Function0<Float>,
) {
    override fun toString(): String {
        return "ScrollAxisRange(value=${value()}, maxValue=${maxValue()}, reverseScrolling=false)"
    }
}

/*
 * Adds up horizontal drag deltas and forwards the clamped running total as a fraction of boxScope;
 * nothing happens while boxScope is null.
 */
package app.progress

import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min

class ProgressUpdateLambda(
    val boxScope: Float?,
    val column: Ref.FloatRef,
    val position: Float,
    val modifier: Float,
    val contentPadding: (Float) -> Unit
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val delta = (value as Number).toFloat()
        val boxWidthPx = boxScope
        if (boxWidthPx != null) {
            // The sum is stored unclamped, so after an overshoot the marker stays at the limit
            // until the drag comes back past it. Example: boxScope 400, position 0, modifier 40
            // and sum 410 clamp to 360, giving a fraction of 0.9.
            column.element += delta
            val clampedDelta = min(
                max(column.element, position),
                (boxWidthPx - modifier),
            )
            val fraction = clampedDelta / boxWidthPx
            contentPadding.invoke(fraction)
        }
    }
}

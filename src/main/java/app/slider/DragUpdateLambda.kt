/*
 * Holds two lambdas in one class, and the constructor picks which one runs through branch. Branch
 * 0 turns a pixel drag delta into a new raw thumb offset and reports the matching range value
 * through onChangeState. Branch 1 clamps a requested value to the range and snaps it to the
 * nearest tick fraction. It forwards the result to onChange unless the result equals maxValue.
 */
package app.slider

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.util.lerp
import kotlin.math.abs

class DragUpdateLambda : (Any) -> Any {
    /**
     * 0 selects the drag-delta behaviour and any other value the coerce-and-snap behaviour; fields
     * that a branch does not use stay null.
     */
    private val branch: Int
    private var valueState: MutableState<Float>? = null
    private var tickFractions: List<Float>? = null
    private val maxValue: Float
    private val range: ClosedFloatingPointRange<Float>
    private var onChangeState: State<(Float) -> Unit>? = null
    private var onChange: ((Float) -> Unit)? = null

    // Adds a drag delta to the raw offset and reports the matching value in the range
    constructor(
        valueState: MutableState<Float>,
        maxValue: Float,
        onChangeState: State<(Float) -> Unit>,
        range: ClosedFloatingPointRange<Float>
    ) {
        this.branch = 0
        this.valueState = valueState
        this.maxValue = maxValue
        this.onChangeState = onChangeState
        this.range = range
    }

    // Coerces a requested value into the range and passes it on if it differs from maxValue
    constructor(
        range: ClosedFloatingPointRange<Float>,
        tickFractions: List<Float>,
        maxValue: Float,
        onChange: (Float) -> Unit
    ) {
        this.branch = 1
        this.range = range
        this.tickFractions = tickFractions
        this.maxValue = maxValue
        this.onChange = onChange
    }

    /**
     * Maps value to a fraction of the range, picks the closest tick fraction and maps it back. For
     * example, range 0..10, ticks 0, 0.5, 1 and value 6 give fraction 0.6, nearest 0.5, result 5.
     * Returns value unchanged when there are no ticks or the range has zero width.
     */
    private fun snapToTick(value: Float): Float {
        val ticks = tickFractions
        if (ticks.isNullOrEmpty()) return value
        val width = range.endInclusive - range.start
        if (width == 0f) return value
        val fraction = (value - range.start) / width
        val nearest = ticks.minByOrNull { abs(it - fraction) } ?: return value
        return lerp(range.start, range.endInclusive, nearest)
    }

    override fun invoke(arg1: Any): Any {
        when (branch) {
            0 -> {
                val delta = (arg1 as Number).toFloat()
                val state = valueState!!
                // The offset is clamped to 0..maxValue, so drags past either end stop at the edge.
                state.value = (state.value + delta).coerceIn(0f, maxValue)
                val onValueChange = onChangeState!!.value
                val newVal = state.value
                // For example, maxValue 200 and offset 50 give fraction 0.25, and range 10..30
                // then reports 15; a zero maxValue reports range.start.
                val fraction = (if (maxValue == 0f) 0f else newVal / maxValue).coerceIn(0f, 1f)
                onValueChange.invoke(lerp(range.start, range.endInclusive, fraction))
                return Unit
            }
            else -> {
                val v = (arg1 as Number).toFloat()
                val normalized = snapToTick(v.coerceIn(range.start, range.endInclusive))
                // The Boolean result tells the caller whether onChange ran.
                if (normalized == maxValue) return false
                onChange!!.invoke(normalized)
                return true
            }
        }
    }
}

/*
 * The constructor's argument order picks the kind. Kind 0 maps state's Float, or offsetDp when
 * that is null, through C and h into an h_2. Kind 1 stores a tap-derived value in state.
 */
package app.image.ui

import M0.b0_2
import S1.h_2
import S1.j_2

class OffsetLambda private constructor(
    private val kind: Int,
    private val state: b0_2,
    private val offsetDp: Float,
) : Function1<Any, Any> {

    constructor(offsetDp: Float, state: b0_2) : this(0, state, offsetDp)

    constructor(state: b0_2, offsetDp: Float) : this(1, state, offsetDp)

    override fun invoke(value: Any): Any = when (kind) {
        0 -> {
            h_2(Xb.v_2.h(Sb.a_2.C(state.value as Float? ?: offsetDp), 0))
        }

        else -> {
            val tapOffset = value as j_2
            // The upper 32 bits of a are kept as an Int, so a high word of 100 with offsetDp 20
            // stores 60.0.
            val tappedY = tapOffset.a shr 32
            state.setValue(tappedY.toInt() - offsetDp * 2)
            Unit
        }
    }
}

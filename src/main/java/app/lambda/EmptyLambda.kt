package app.lambda

import kotlin.jvm.internal.Lambda
import androidx.compose.ui.layout.Placeable.PlacementScope as S_2

// A lambda that accepts its argument and does nothing with it.
class EmptyLambda(arity: Int) : Lambda<Unit>(arity), Function1<S_2, Unit> {
    override fun invoke(receiver: S_2) {}

    companion object {
        /**
         * Shared instance with arity 1, matching the single receiver parameter.
         */
        @JvmField
        val INSTANCE = EmptyLambda(1)
    }
}

/*
 * Two lambdas share the class, and branch chooses between them. Branch 0 handles the end of a
 * gesture: it finds the tick closest to the current pixel offset. If the thumb is not already
 * there, it launches an animated drag to that tick in scope. Branch 1 passes a frame time and the
 * objects stored by the second constructor to n0.e_2.l.
 */
package app.slider

import androidx.compose.runtime.MutableState
import androidx.compose.ui.util.lerp
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SnapToNearestLambda : (Any) -> Unit {
    private val branch: Int
    private var maxValue = 0f
    private var steps: List<Float>? = null
    private var valueState: MutableState<Float>? = null
    private var sliderState: SliderState? = null
    private var scope: CoroutineScope? = null
    private var animationScopeRef: Ref.ObjectRef<n0.k_2>? = null
    private var durationScale = 0f
    private var animation: n0.i_2? = null
    private var animationState: n0.m? = null
    private var frameBlock: ((n0.k_2) -> Unit)? = null

    // Snaps the released thumb to the nearest tick
    constructor(
        valueState: MutableState<Float>,
        steps: List<Float>,
        maxValue: Float,
        scope: CoroutineScope,
        sliderState: SliderState
    ) {
        this.branch = 0
        this.valueState = valueState
        this.steps = steps
        this.maxValue = maxValue
        this.scope = scope
        this.sliderState = sliderState
    }

    // Runs one animation frame for the given frame time
    constructor(
        animationScopeRef: Ref.ObjectRef<n0.k_2>,
        durationScale: Float,
        animation: n0.i_2,
        animationState: n0.m,
        frameBlock: (n0.k_2) -> Unit
    ) {
        this.branch = 1
        this.animationScopeRef = animationScopeRef
        this.durationScale = durationScale
        this.animation = animation
        this.animationState = animationState
        this.frameBlock = frameBlock
    }

    override fun invoke(arg1: Any) {
        when (branch) {
            0 -> {
                val velocity = (arg1 as Number).toFloat()
                val currentVal = valueState!!.value

                // best stays null only when steps is empty; the target then falls back to
                // currentVal and no animation starts.
                var best: Float? = null
                var bestDist = 0f
                steps!!.forEach { f ->
                    val dist = abs(lerp(0f, maxValue, f) - currentVal)
                    // Replaces the best tick only when strictly closer, so the first tick wins a
                    // tie.
                    if (best == null || bestDist.compareTo(dist) > 0) {
                        best = f
                        bestDist = dist
                    }
                }

                val target = best?.let { lerp(0f, maxValue, it) } ?: currentVal
                // Already on a tick: this branch only reads isDragging and launches nothing.
                if (currentVal == target) {
                    sliderState!!.isDragging.value
                } else {
                    // The animation starts at the current offset and uses the release velocity
                    // passed to this lambda.
                    scope!!.launch(block = SnapAnimationSuspend(sliderState!!, currentVal, target, velocity))
                }
            }
            else -> {
                // The argument is read as a frame time in nanoseconds and passed on together with
                // the stored values.
                val frameTimeNanos = (arg1 as Number).toLong()
                n0.e_2.l(
                    animationScopeRef!!.element!!,
                    frameTimeNanos,
                    durationScale,
                    animation!!,
                    animationState!!,
                    frameBlock!!
                )
            }
        }
    }
}

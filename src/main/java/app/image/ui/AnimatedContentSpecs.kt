/*
 * Two function values chosen by kind: enterSpec builds an x_2 from E_2 results, and exitSpec
 * integer-divides a Number by 5.
 */
package app.image.ui

import m0.E_2
import m0.J_2
import m0.K_2
import m0.Q_2
import m0.x_2

class AnimatedContentSpecs(private val kind: Int) : Function1<Any, Any> {
    /**
     * Any kind other than 0 truncates, so 12 gives 2 and 4 gives 0; a value that is not a Number
     * throws ClassCastException.
     */
    override fun invoke(value: Any): Any = when (kind) {
        0 -> {
            val enter: J_2 = E_2.f(null, 0.5f, 5)
            val exit: K_2 = E_2.g(2.5f).a(E_2.e(null, 3))
            val transform = x_2(enter, exit)
            transform.d = Q_2(false)
            transform
        }

        else -> (value as Number).toInt() / 5
    }

    companion object {
        @JvmField
        val enterSpec = AnimatedContentSpecs(0)

        @JvmField
        val exitSpec = AnimatedContentSpecs(1)
    }
}

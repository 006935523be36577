/*
 * Composes one node from a modifier built on config.value and boxPolicy, holding an
 * AnimatedCounter for the count in scriptState. The node is emitted by X(), then l or g0, then the
 * T writes and the key-hash check, then the counter, and q(true) comes only after the counter.
 */
package app.image.ui

import M0.Z_2
import M0.f0
import M0.m
import M0.m0_2
import M0.q_2
import config.ItemConfig
import f1.T_2
import f1.x_2
import m0.t_2
import v1.K_2

class AnimatedVisibilityContent(
    private val config: ItemConfig,
    private val visibility: Boolean,
    private val scriptState: Z_2,
) : Function3<t_2, m, Int, Unit> {
    override fun invoke(scope: t_2, composer: m, changed: Int) {
        val modifier = androidx.compose.foundation.a_2.f(
            E5.e_2.I(
                androidx.compose.foundation.a_2.c(
                    androidx.compose.foundation.layout.d_2.c(Y0.m.a, 1.0f),
                    x_2.b(0.8f, x_2.b),
                    T_2.a
                ),
                config.value
            ),
            false,
            UnitLambda,
            6
        )
        val boxPolicy: K_2 = s0.o_2.e(Y0.a_2.e, false)
        val composerImpl = composer as q_2
        val keyHash = composerImpl.P
        val localMap: m0_2 = composerImpl.m()
        val materialized = Y0.q_2.c(composer, modifier)
        val constructor = x1.i_2.b
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.g0()
        }
        M0.d_2.T(composer, x1.i_2.f, boxPolicy)
        M0.d_2.T(composer, x1.i_2.e, localMap)
        val setCompositeKeyHash = x1.i_2.i
        // The key hash is written when O is set, or when I() no longer matches the keyHash read
        // before X().
        if (composerImpl.O || composerImpl.I() != keyHash) {
            Q.d_2.o(keyHash, composerImpl, keyHash, setCompositeKeyHash)
        }
        M0.d_2.T(composer, x1.i_2.c, materialized)
        val countdownState = scriptState as f0
        val countdown = countdownState.h()
        // Text appears only for counts 1 to 3 while visibility is true: h() = 3 shows "3", 4 or 0
        // shows "", and visibility false always shows "".
        AnimatedCounter(
            if (1 <= countdown && countdown < 4 && visibility) countdownState.h().toString() else "",
            composer,
            0
        )
        composerImpl.q(true)
    }
}

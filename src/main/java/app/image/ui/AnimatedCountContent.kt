/*
 * Draws animatedCount through q0_2.b with a fixed colour, size 100 and alignment, and the text
 * style read through composerImpl.k(localTextStyle) and copied by D_2.a.
 */
package app.image.ui

import D0.q0_2
import F1.D_2
import M0.m
import M0.q_2
import M0.z_2
import f1.x_2
import m0.g_2

object AnimatedCountContent : Function4<g_2, String, m, Int, Unit> {
    override fun invoke(
        scope: g_2,
        animatedCount: String,
        composer: m,
        changed: Int,
    ) {
        val color = x_2.f
        val fontSize = com.bumptech.glide.c_2.W(100)
        val textAlign = Q1.f_2(3)
        val localTextStyle: z_2 = q0_2.a
        val composerImpl = composer as q_2
        // Bits 1 to 3 of the flag argument come from changed shifted right by three, so changed
        // 0x30 gives 6 and 0xd86 is passed.
        q0_2.b(
            animatedCount, null, color, fontSize, null, 0L, textAlign, 0L, 0, false, 0, 0,
            D_2.a(composerImpl.k(localTextStyle) as D_2, 0L, 0L, null, null, 0L, 0L, null, null, 8388607),
            composerImpl,
            ((changed shr 3) and 0xe) or 0xd80,
            384,
            60914
        )
    }
}

/*
 * Draws a notice made of one outer node, built from rowModifier and rowPolicy, that holds in
 * order: an emoji, a spacer as wide as horizontalPadding, the dimmed text "Video saved. Click to
 * view", a weighted spacer, and an inner box with a rounded forward-arrow icon. Both nodes are
 * emitted by the same sequence of composer calls. The arrow's vector is built once and kept in
 * t5.f_2.a.
 */
package app.image.ui

import D0.O_2
import D0.q0_2
import J1.I_2
import M0.Y0_2
import M0.m
import M0.m0_2
import M0.q_2
import androidx.compose.foundation.layout.LayoutWeightElement
import f1.T_2
import f1.c0_2
import f1.x_2
import l1.G_2
import s0.d0_2
import s0.e0_2
import v1.K_2

object VideoSavedContent : Function2<m, Int, Unit> {
    override fun invoke(composer: m, changed: Int) {
        // Only the 0xb bits of changed are tested: changed 2 or 6 gives 2 and may skip, while
        // changed 3 gives 3 and always composes.
        if ((changed and 0xb) == 2 && (composer as q_2).z()) {
            (composer as q_2).N()
        } else {
            val horizontalPadding = 10f
            val verticalPadding = 12f
            val modifier = Y0.m.a
            // horizontalPadding feeds both this padding and the spacer after the emoji, so
            // changing it moves both.
            val rowModifier = androidx.compose.foundation.layout.a_2.o(
                androidx.compose.foundation.layout.a_2.m(modifier, horizontalPadding, verticalPadding),
                horizontalPadding, 0f, 5f, 0f, 10
            )
            val verticalAlignment: Y0.f_2 = Y0.a_2.g0
            val rowPolicy: e0_2 = d0_2.a(s0.j_2.b, verticalAlignment, composer, 54)
            val composerImpl = composer as q_2
            // The key hash, local map and materialized modifier are read before X(), and the T
            // calls below write them into the node in this order.
            val rowKeyHash = composerImpl.P
            val rowLocalMap: m0_2 = composerImpl.m()
            val rowMaterialized = Y0.q_2.c(composer, rowModifier)
            val constructor = x1.i_2.b
            composerImpl.X()
            // l receives the constructor only when O is set; otherwise g0 runs. The same T writes
            // follow in both cases.
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.g0()
            }
            val setMeasurePolicy = x1.i_2.f
            M0.d_2.T(composer, setMeasurePolicy, rowPolicy)
            val setLocalMap = x1.i_2.e
            M0.d_2.T(composer, setLocalMap, rowLocalMap)
            val setCompositeKeyHash = x1.i_2.i
            // The key hash is written when O is set, or when I() no longer matches rowKeyHash.
            if (composerImpl.O || composerImpl.I() != rowKeyHash) {
                Q.d_2.o(rowKeyHash, composerImpl, rowKeyHash, setCompositeKeyHash)
            }
            val setModifier = x1.i_2.c
            M0.d_2.T(composer, setModifier, rowMaterialized)

            val bottomPadding = 2f
            // The emoji and the text below use the same o(modifier, ..., bottomPadding, 7) form,
            // so bottomPadding shifts both.
            q0_2.b(
                "👌", androidx.compose.foundation.layout.a_2.o(modifier, 0f, 0f, 0f, bottomPadding, 7), 0L,
                com.bumptech.glide.c_2.W(18), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3126, 0, 131060
            )
            s0.c_2.b(composer, androidx.compose.foundation.layout.d_2.o(modifier, horizontalPadding))
            val textModifier = androidx.compose.foundation.layout.a_2.o(modifier, 0f, 0f, 0f, bottomPadding, 7)
            val fontWeight = I_2.m0
            val textSize = com.bumptech.glide.c_2.W(14)
            q0_2.b(
                "Video saved. Click to view", textModifier, x_2.b(0.7f, x_2.f), textSize, fontWeight, 0L, null, 0L,
                0, false, 0, 0, null, composer, 200118, 0, 131024
            )

            // The spacer weight must be positive
            if (!(1.0f > 0.0)) {
                val message = f6.i_2.k("invalid weight ", 1.0f, "; must be greater than zero")
                throw IllegalArgumentException(message.toString())
            }
            // Weight 1.0 stays under the Float.MAX_VALUE cap. As the only weighted child, this
            // spacer takes the width the other children leave.
            s0.c_2.b(composer, LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true))

            val clipped = Dc.l.g(modifier, z0.i_2.a)
            val localColors: Y0_2 = D0.t_2.a
            val boxModifier = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.a_2.c(
                    clipped,
                    ((composer as q_2).k(localColors) as D0.r_2).d(),
                    T_2.a
                ),
                8f
            )
            val boxPolicy: K_2 = s0.o_2.e(Y0.a_2.e, false)
            // The box repeats the node sequence. It reuses constructor and the three setters taken
            // for the row; only its hash, local map and modifier are new.
            val boxKeyHash = composerImpl.P
            val boxLocalMap: m0_2 = composerImpl.m()
            val boxMaterialized = Y0.q_2.c(composer, boxModifier)
            composerImpl.X()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.g0()
            }
            M0.d_2.T(composer, setMeasurePolicy, boxPolicy)
            M0.d_2.T(composer, setLocalMap, boxLocalMap)
            if (composerImpl.O || composerImpl.I() != boxKeyHash) {
                Q.d_2.o(boxKeyHash, composerImpl, boxKeyHash, setCompositeKeyHash)
            }
            M0.d_2.T(composer, setModifier, boxMaterialized)

            // Build and cache the rounded forward-arrow icon on first use
            var arrowForward = t5.f_2.a
            if (arrowForward == null) {
                val builder = l1.e_2("Rounded.ArrowForward", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType = G_2.a
                val fill = c0_2(x_2.b)
                // The calls and coordinates below, all within the 24-unit size given to builder,
                // define the icon's outline, so editing or reordering any of them changes the
                // drawn shape.
                val path = Ba.b_2(6)
                path.p(5.0f, 13.0f)
                path.m(11.17f)
                path.o(-4.88f, 4.88f)
                path.i(-0.39f, 0.39f, -0.39f, 1.03f, 0.0f, 1.42f)
                path.i(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                path.o(6.59f, -6.59f)
                path.i(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                path.o(-6.58f, -6.6f)
                path.i(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                path.i(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                path.n(16.17f, 11.0f)
                path.l(5.0f)
                path.i(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                path.s(0.45f, 1.0f, 1.0f, 1.0f)
                path.h()
                l1.e_2.a(builder, path.a, fill, 2)
                // b() runs only after the path is added. Storing the result in t5.f_2.a lets later
                // compositions skip this block.
                arrowForward = builder.b()
                t5.f_2.a = arrowForward
            }
            O_2.b(
                arrowForward, "view recording", androidx.compose.foundation.layout.d_2.l(modifier, 20f), 0L,
                composer, 432, 8
            )
            // There is one q(true) per X() above, and the inner box's call comes first.
            composerImpl.q(true)
            composerImpl.q(true)
        }
    }
}

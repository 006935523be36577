/*
 * Emits one layout node that holds an optional button slot followed by optional text, each in its
 * own replaceable group. A modifier is built from two color values, a start and end offset and the
 * two paddings, then materialized against the composer. The node has to be opened, created or
 * reused, given its measure policy, local map, key hash and modifier, filled, and closed with
 * endNode, in that order.
 */
package app.dispatch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ButtonContent(
    val horizontalPadding: Float,
    val verticalPadding: Float,
    val button: ((Composer, Int) -> Any?)?,
    val text: String?,
    val textSize: Long,
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(rowScope: RowScope, composer: Composer, int: Int) {
        // When the changed flags masked with 81 equal 16 and the composer is skipping, the whole
        // row is skipped and nothing inside is emitted again.
        if ((int and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val modifier = androidx.compose.foundation.layout.d_2.c(Modifier, 1.0f)
        val colors = listOf(
            x9.b_2.j(composer, 2131100434),
            x9.b_2.j(composer, 2131100435),
        )
        // Gradient from the bottom-left corner to the top-right corner.
        val start = z5.f_2.b(0.0f, Float.POSITIVE_INFINITY)
        val end = z5.f_2.b(Float.POSITIVE_INFINITY, 0.0f)
        val rowModifier = androidx.compose.foundation.layout.a_2.m(
            androidx.compose.foundation.a_2.b(modifier, f1.K_2(colors, start, end), null, 6),
            horizontalPadding,
            verticalPadding,
        )
        val measurePolicy = s0.d0_2.a(s0.j_2.e, Y0.a_2.g0, composer, 54)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materialized = Y0.q_2.c(composer, rowModifier)
        val factory = x1.i_2.b
        composer.startReusableNode()
        // A new node is built with the factory only while inserting; during recomposition the
        // existing node is reused.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        M0.d_2.T(composer, x1.i_2.f, measurePolicy)
        M0.d_2.T(composer, x1.i_2.e, localMap)
        val setCompositeKeyHash = x1.i_2.i
        // The key hash is written only for a new node or when it differs from the remembered
        // value, so an unchanged recomposition skips this write.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            Q.d_2.o(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        M0.d_2.T(composer, x1.i_2.c, materialized)
        composer.startReplaceableGroup(-1467522586)
        if (button != null) {
            button.invoke(
                composer,
                0,
            )
        }
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(-1047266421)
        if (text != null) {
            D0.q0_2.b(
                text, null, f1.x_2.f, textSize, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 384, 0, 131058,
            )
        }
        composer.endReplaceableGroup()
        composer.endNode()
    }
}

/*
 * Packs one of four composable calls into a single (Composer, Int) function. Each secondary
 * constructor fixes a kind from 0 to 3 and stores its arguments in index, changed and three
 * untyped slots. invoke then casts the slots back and calls the matching composable, with kind 0
 * passing the stored count as index to PremiumDialog.DialogContent.
 */
package app.dispatch

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ComposeLambdaWrapper private constructor(
    val kind: Int,
    val index: Int,
    val changed: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : (Composer, Int) -> Unit {

    // For this kind, index holds the changed flags and changed holds the default mask.
    constructor(modifier: Modifier, alignment: Y0.d_2, content: U0.b_2, changed: Int, defaults: Int) :
        this(1, changed, defaults, modifier, alignment, content)

    constructor(key: Any?, index: Int, state: ui.lazylist.B_2, content: U0.b_2, changed: Int) :
        this(3, index, changed, key, state, content)

    constructor(itemName: String, count: Int, onClose: () -> Unit, onConfirm: () -> Unit, changed: Int) :
        this(0, count, changed, itemName, onClose, onConfirm)

    constructor(owner: v0.t_2, key: Any?, index: Int, item: Any?, changed: Int) :
        this(2, index, changed, owner, key, item)

    /**
     * The primary constructor is private, so each kind holds only the argument types its secondary
     * constructor stored, and the casts below match them. The int argument is ignored, and the
     * stored flags are used instead.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer1: Composer, int: Int) {
        when (kind) {
            0 -> {
                val p1 = first as String
                val p2 = second as () -> Unit
                val p3 = third as () -> Unit
                // The stored flags get the bit of value 1 set before updateChangedFlags; for
                // example, changed 0 becomes updateChangedFlags(1).
                val changed1 = updateChangedFlags(changed or 1)
                PremiumDialog.DialogContent(p1, index, p2, p3, composer1, changed1)
            }
            1 -> {
                val p1 = first as Modifier
                val p2 = second as Y0.d_2
                val p3 = third as U0.b_2
                s0.c_2.a(p1, p2, p3, composer1, updateChangedFlags(index or 1), changed)
            }
            2 -> {
                val p1 = first as v0.t_2
                val changed1 = updateChangedFlags(changed or 1)
                Xb.v_2.i(p1, second, index, third, composer1, changed1)
            }
            else -> {
                val p2 = second as ui.lazylist.B_2
                val p3 = third as U0.b_2
                val changed1 = updateChangedFlags(changed or 1)
                com.bumptech.glide.c_2.g(first, index, p2, p3, composer1, changed1)
            }
        }
    }
}

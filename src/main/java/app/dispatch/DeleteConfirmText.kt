/*
 * Composable text for the delete confirmation, chosen by kind: kind 0 draws the title, and every
 * other kind draws the question.
 */
package app.dispatch

import androidx.compose.runtime.Composer

class DeleteConfirmText(val count: Int, val itemName: String, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer1: Composer, int: Int) {
        when (kind) {
            0 -> {
                // When the changed flags masked with 11 equal 2 and the composer is skipping, the
                // text is not emitted again.
                if ((int and 11) == 2 && composer1.skipping) {
                    composer1.skipToGroupEnd()
                } else {
                    // Plurals are formed by appending s: count 3 with "recording" gives "Delete 3
                    // recordings", while any count of 1 or less, zero included, gives "Delete
                    // recording".
                    val label = "Delete " + if (count > 1) "$count ${itemName}s" else itemName
                    D0.q0_2.b(
                        label, null, 0L, com.bumptech.glide.c_2.W(20), J1.I_2.k0, 0L, null, 0L, 0, false, 0, 0,
                        null, composer1, 199680, 0, 131030,
                    )
                }
            }
            else -> {
                if ((int and 11) == 2 && composer1.skipping) {
                    composer1.skipToGroupEnd()
                } else {
                    val what = if (count > 1) "these ${itemName}s" else "this $itemName"
                    D0.q0_2.b(
                        "Are you sure you want to delete $what?", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer1, 0, 0, 131070,
                    )
                }
            }
        }
    }
}

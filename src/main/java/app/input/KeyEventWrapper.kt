/*
 * Data class holding an Android KeyEvent; equality and hashing follow the wrapped event.
 */
package app.input

import android.view.KeyEvent

data class KeyEventWrapper(
    val nativeKeyEvent: KeyEvent
) {
    override fun toString(): String = "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
}

/*
 * Script state carrying text; two instances are equal, and hash alike, exactly when their text
 * matches.
 */
package app.scrolling

import coroutine.context.logEvent

class ScriptWithText(
	val text: String,
) : ScriptState() {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ScriptWithText) return false

		if (text != other.text) return false

		return true
	}

	override fun hashCode(): Int {
		return text.hashCode()
	}

	override fun toString(): String {
		return "WithScript(text=$text)"
	}
}

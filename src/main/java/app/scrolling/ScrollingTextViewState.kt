/*
 * Immutable snapshot of what the scrolling-text view shows and allows: visibility, resizing,
 * display mode, appearance and which interactions are enabled. Equality compares all ten fields,
 * and hashCode mixes the same fields in the same order, so equal states produce equal hashes.
 */
package app.scrolling

import app.camera2.TextAlignment
import coroutine.context.logEvent

class ScrollingTextViewState(
	val canResize: Boolean,
	val visible: Boolean,
	val displayMode: ScriptState,
	val bgAlpha: Float,
	val fontSizeSp: Int,
	val textAlignment: TextAlignment,
	val canOpenScriptActions: Boolean,
	val canManuallyScroll: Boolean,
	val settingsPanelVisible: Boolean,
	val settingsPanelEnabled: Boolean,
) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ScrollingTextViewState) return false

		if (canResize != other.canResize) return false
		if (visible != other.visible) return false
		// Display mode uses ScriptState equality, so two ScriptWithText modes match by text alone.
		if (displayMode != other.displayMode) return false
		// compareTo makes NaN equal NaN and 0.0 differ from -0.0, matching Float.hashCode.
		if (bgAlpha.compareTo(other.bgAlpha) != 0) return false
		if (fontSizeSp != other.fontSizeSp) return false
		if (textAlignment != other.textAlignment) return false
		if (canOpenScriptActions != other.canOpenScriptActions) return false
		if (canManuallyScroll != other.canManuallyScroll) return false
		if (settingsPanelVisible != other.settingsPanelVisible) return false
		if (settingsPanelEnabled != other.settingsPanelEnabled) return false

		return true
	}

	override fun hashCode(): Int {
		// Fields fold in with multiplier 31 in declaration order; fontSizeSp goes through five
		// more multiplications, so a size change of 1 shifts the hash by 31^5 = 28629151.
		var result = canResize.hashCode()
		result = 31 * result + visible.hashCode()
		result = 31 * result + displayMode.hashCode()
		result = 31 * result + bgAlpha.hashCode()
		result = 31 * result + fontSizeSp
		result = 31 * result + textAlignment.hashCode()
		result = 31 * result + canOpenScriptActions.hashCode()
		result = 31 * result + canManuallyScroll.hashCode()
		result = 31 * result + settingsPanelVisible.hashCode()
		result = 31 * result + settingsPanelEnabled.hashCode()
		return result
	}

	override fun toString(): String {
		return "ScrollingTextViewState(canResize=$canResize, visible=$visible, displayMode=$displayMode, bgAlpha=$bgAlpha, fontSizeSp=$fontSizeSp, textAlignment=$textAlignment, canOpenScriptActions=$canOpenScriptActions, canManuallyScroll=$canManuallyScroll, settingsPanelVisible=$settingsPanelVisible, settingsPanelEnabled=$settingsPanelEnabled)"
	}
}

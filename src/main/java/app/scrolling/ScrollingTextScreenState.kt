/*
 * Immutable snapshot of the scrolling-text screen, combining camera phase, script, appearance,
 * speed, navigation and settings-panel flags. Value equality covers all nine fields, and hashCode
 * combines the same fields, so equal snapshots always hash alike and can be used to skip redundant
 * updates.
 */
package app.scrolling

import app.camera.model.CameraPhase
import app.camera.model.InteractionState
import app.camera2.TextAlignment
import coroutine.context.logEvent

class ScrollingTextScreenState(
	val cameraScreenState: CameraPhase,
	val scriptState: ScriptState,
	val fontSizeSp: Int,
	val bgAlpha: Float,
	val scrollingSpeed: Float,
	val navigationState: InteractionState,
	val textAlignment: TextAlignment,
	val settingsPanelVisible: Boolean,
	val settingsPanelEnabled: Boolean,
) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ScrollingTextScreenState) return false

		if (cameraScreenState != other.cameraScreenState) return false
		// Script equality is delegated, so two ScriptWithText values match when their text does.
		if (scriptState != other.scriptState) return false
		if (fontSizeSp != other.fontSizeSp) return false
		// compareTo treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches
		// Float.hashCode and keeps equals and hashCode consistent.
		if (bgAlpha.compareTo(other.bgAlpha) != 0) return false
		if (scrollingSpeed.compareTo(other.scrollingSpeed) != 0) return false
		if (navigationState != other.navigationState) return false
		if (textAlignment != other.textAlignment) return false
		if (settingsPanelVisible != other.settingsPanelVisible) return false
		if (settingsPanelEnabled != other.settingsPanelEnabled) return false

		return true
	}

	override fun hashCode(): Int {
		// Each field is folded in with multiplier 31; fontSizeSp is multiplied six more times, so
		// a difference of 1 changes the hash by 31^6 = 887503681.
		var result = cameraScreenState.hashCode()
		result = 31 * result + scriptState.hashCode()
		result = 31 * result + fontSizeSp
		result = 31 * result + bgAlpha.hashCode()
		result = 31 * result + scrollingSpeed.hashCode()
		result = 31 * result + navigationState.hashCode()
		result = 31 * result + textAlignment.hashCode()
		result = 31 * result + settingsPanelVisible.hashCode()
		result = 31 * result + settingsPanelEnabled.hashCode()
		return result
	}

	override fun toString(): String {
		// The printed name differs from the class name, so searching logs needs the printed
		// prefix.
		return "ScrollingTextStateFromCameraScreen(cameraScreenState=$cameraScreenState, scriptState=$scriptState, fontSizeSp=$fontSizeSp, bgAlpha=$bgAlpha, scrollingSpeed=$scrollingSpeed, navigationState=$navigationState, textAlignment=$textAlignment, settingsPanelVisible=$settingsPanelVisible, settingsPanelEnabled=$settingsPanelEnabled)"
	}
}

/*
 * Turns a raw value from a settings control into the typed event that kind picks and hands it to
 * handler, so one class serves six controls.
 */
package app.motion

import app.events.FontFamilyChangedEvent
import app.events.FontSizeChangedEvent
import app.events.LineSpacingChangedEvent
import app.events.SpeedChangedEvent
import app.events.TextAlignmentChangedEvent
import app.events.TransparencyChangedEvent
import app.camera2.TextAlignment

/** Wraps a changed value into the event selected by [kind] and passes it to [handler]. */
class SettingsEventDispatcher(
    val handler: (Any) -> Unit,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Kinds 0 to 4 are matched exactly; any other kind, negative ones included, becomes line
        // spacing.
        when (kind) {
            0 -> {
                // A null value or one that is not a TextAlignment throws ClassCastException.
                handler(TextAlignmentChangedEvent(value as TextAlignment))
            }
            1 -> {
                // Any Number is accepted; toInt truncates, so 14.7f becomes font size 14.
                handler(FontSizeChangedEvent((value as Number).toInt()))
            }
            2 -> {
                handler(FontFamilyChangedEvent((value as Number).toInt()))
            }
            3 -> {
                handler(SpeedChangedEvent((value as Number).toFloat()))
            }
            4 -> {
                handler(TransparencyChangedEvent((value as Number).toFloat()))
            }
            else -> {
                handler(LineSpacingChangedEvent((value as Number).toFloat()))
            }
        }
    }
}

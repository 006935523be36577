package app.image.ui

import coroutine.context.logEvent
import app.script.viewmodel.ActionResult
import app.script.viewmodel.ScriptEditorFragment
import app.logging.AppLogger
import app.zalvalix.storage.Script
import com.telemetrydeck.sdk.TelemetryDeck
import java.util.Objects

/**
 * The script editor's save-result callback. (Kinds 0 and 2 of the merged class were compiled
 * Compose restart lambdas of CountdownOverlay and AppUtils.createListenerHolder, which the Compose
 * compiler makes again from their source.)
 */
class ScriptActionHandler private constructor(
    private val kind: Int,
    private val enabled: Boolean,
    private val target: Any?,
    private val onChange: Function<*>?,
) : Function2<Any?, Any?, Any?> {

    constructor(
        fragment: ScriptEditorFragment,
        periodicEnabled: Boolean,
        onScriptSaved: ((Script, ActionResult) -> Unit)?,
    ) : this(1, periodicEnabled, fragment, onScriptSaved)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any = when (kind) {
        1 -> {
            val script = first as Script
            val action = second as ActionResult
            val fragment = target as ScriptEditorFragment

            fragment.currentScript = script
            fragment.updateScript(script)

            // Only ordinals 0 and 1 are tracked as session signals. Other actions still reach
            // Analytics and onChange.
            when (action.ordinal) {
                0 -> TelemetryDeck.signal("scriptCreated", emptyMap())
                1 -> TelemetryDeck.signal("scriptUpdated", emptyMap())
            }

            Objects.toString(script.uuid)
            action.toString()
            AppLogger.log(arrayOfNulls<Any>(0))

            // is_periodic_save carries the flag given as periodicEnabled.
            logEvent(
                eventName = "script_saved",
                eventParams = mapOf(
                    Pair("script_uuid", script.uuid.toString()),
                    Pair("is_periodic_save", enabled),
                    Pair("action", action),
                ),
            )

            (onChange as ((Script, ActionResult) -> Unit)?)?.invoke(script, action)
            Unit
        }
        else -> Unit
    }
}

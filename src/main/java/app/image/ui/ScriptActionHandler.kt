package app.image.ui

import M0.m
import coroutine.context.logEvent
import app.AppUtils
import app.image.ui.CountdownOverlay
import config.ItemConfig
import app.script.viewmodel.SaveResult
import app.script.viewmodel.ScriptEditorFragment
import app.logging.AppLogger
import app.zalvalix.storage.Script
import app.session.SessionState
import java.util.Objects

/**
 * A single class serves three callbacks. The kind chosen by the constructor decides how target and
 * onChange are cast in invoke.
 */
class ScriptActionHandler private constructor(
    private val kind: Int,
    private val enabled: Boolean,
    private val target: Any?,
    private val onChange: Function<*>?,
) : Function2<Any?, Any?, Any?> {

    /**
     * The changed argument is not kept. Invoke always passes M0.d_2.W(1) instead.
     */
    constructor(modifier: Y0.p_2, enabled: Boolean, onChange: () -> Unit, changed: Int) :
        this(2, enabled, modifier, onChange)

    constructor(
        fragment: ScriptEditorFragment,
        periodicEnabled: Boolean,
        onScriptSaved: ((Script, SaveResult) -> Unit)?,
    ) : this(1, periodicEnabled, fragment, onScriptSaved)

    constructor(enabled: Boolean, target: ItemConfig, onChange: () -> Unit, changed: Int) :
        this(0, enabled, target, onChange)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any = when (kind) {
        0 -> {
            CountdownOverlay(
                enabled,
                target as ItemConfig,
                onChange as () -> Unit,
                first as m,
                M0.d_2.W(1),
            )
            Unit
        }

        1 -> {
            val script = first as Script
            val action = second as SaveResult
            val fragment = target as ScriptEditorFragment

            fragment.currentScript = script
            fragment.updateScript(script)

            // Only ordinals 0 and 1 are tracked in SessionState. Other actions still reach
            // Analytics and onChange.
            when (action.ordinal) {
                0 -> SessionState.instance?.track("scriptCreated", emptyMap())
                1 -> SessionState.instance?.track("scriptUpdated", emptyMap())
            }

            Objects.toString(script.id)
            action.toString()
            AppLogger.log(arrayOfNulls<Any>(0))

            // is_periodic_save carries the flag given as periodicEnabled.
            logEvent(
                eventName = "script_saved",
                eventParams = mapOf(
                    Pair("script_uuid", script.id.toString()),
                    Pair("is_periodic_save", enabled),
                    Pair("action", action),
                ),
            )

            (onChange as ((Script, SaveResult) -> Unit)?)?.invoke(script, action)
            Unit
        }

        else -> {
            AppUtils.createListenerHolder(
                target as Y0.p_2,
                enabled,
                onChange as () -> Unit,
                first as m,
                M0.d_2.W(1),
            )
            Unit
        }
    }
}

/*
 * Function values for flow operators; ObserveStateJob maps with SELECT_VALUE to emit each
 * StateValue's value.
 */
package app.gallery2

import app.state.StateValue

internal object StateMappers {
    private val selectValueFn = { it: StateValue -> it.value }
    private val alwaysTrueFn = { it: String -> true }

    val SELECT_VALUE: (StateValue) -> Any? = selectValueFn
    val ALWAYS_TRUE: (String) -> Any? = alwaysTrueFn
}

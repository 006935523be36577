package app.state

/**
 * One emitted screen state: the wrapped value (the gallery's LoadState).
 */
data class StateValue(val value: Any?)

package app.scripts.state

/**
 * Where a list's loading stands; the screens' collectors branch on these in declaration order.
 */
enum class LoadState { LOADING, SUCCESS, ERROR }

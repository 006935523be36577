package app.scripts.state

/**
 * What the scripts list shows: still loading, the loaded cards, or no card at all.
 */
enum class LoadState {
    LOADING,
    SHOWING_SCRIPTS,
    NO_SCRIPTS,
}

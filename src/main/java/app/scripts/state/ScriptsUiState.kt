package app.scripts.state

/**
 * isLoading is set by a refresh until the list has shown the new pages; selection is the list's
 * load state.
 */
data class ScriptsUiState(val isLoading: Boolean, val selection: LoadState)

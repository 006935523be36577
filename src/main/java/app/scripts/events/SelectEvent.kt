package app.scripts.events

import app.events.UiEvent
import app.scripts.state.LoadState

/**
 * The list's load state changed.
 */
data class SelectEvent(val selection: LoadState) : UiEvent

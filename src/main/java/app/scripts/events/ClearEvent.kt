package app.scripts.events

import app.events.UiEvent

/**
 * The refresh has been handled.
 */
object ClearEvent : UiEvent

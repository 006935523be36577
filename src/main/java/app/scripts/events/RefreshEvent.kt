package app.scripts.events

import app.events.UiEvent

/**
 * The scripts changed (saved in the editor, or the search was cleared): the list scrolls back to
 * the top once its new pages are shown.
 */
object RefreshEvent : UiEvent

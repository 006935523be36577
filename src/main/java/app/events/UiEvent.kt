package app.events

/**
 * An event a screen sends to its view model.
 */
interface UiEvent

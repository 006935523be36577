package app.scripts.list

/**
 * A row of the gallery grid: a script header or a video card.
 */
sealed class ListItem

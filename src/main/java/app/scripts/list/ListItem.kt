package app.scripts.list

/**
 * An entry of the gallery grid: a script-title header or a video card.
 */
sealed class ListItem

package app.scripts.list2

/**
 * An entry of the scripts grid: the add card or a script card.
 */
sealed class ScreenItem

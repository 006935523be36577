/*
 * Pairs an optional label with an optional action, and either may be null.
 */
package app.ui

data class AccessibilityAction(
    val label: String?,
    val action: Db.e_2?
)

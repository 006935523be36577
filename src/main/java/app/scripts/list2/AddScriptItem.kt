package app.scripts.list2

/**
 * The add-script card; it is dimmed and takes no clicks while scripts are selected.
 */
data class AddScriptItem(val enabled: Boolean) : ScreenItem()

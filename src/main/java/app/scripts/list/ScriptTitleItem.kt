/*
 * Title row with an optional script UUID, shown as a full-width header.
 */
package app.scripts.list

import java.util.UUID

data class ScriptTitleItem(
    val title: String,
    val scriptUuid: UUID?
) : ListItem() {
    override fun toString(): String = "ScriptTitle(title=$title, scriptUuid=$scriptUuid)"
}

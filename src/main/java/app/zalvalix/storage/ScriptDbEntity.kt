package app.zalvalix.storage

import java.util.UUID

/**
 * A script as the list and search read it: uuid, title and description only.
 */
data class ScriptDbEntity(
    val uuid: UUID,
    val title: String,
    val description: String,
)

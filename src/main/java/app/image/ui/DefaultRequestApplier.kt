package app.image.ui

import app.scripts.list.ListItem
import app.scripts.list.ScriptTitleItem
import app.scripts.list.VideoItem

// Builds a script title item between two list items when the script changes from one video to the next.
fun DefaultRequestApplier(
    first: ListItem?,
    second: ListItem?
): ListItem? {
    // A header goes before the first video, or between two videos whose script uuids differ. Any
    // other pair yields null.
    if (second != null && second is VideoItem && (first == null || first is VideoItem && first.videoWithScript.video.scriptUuid != second.videoWithScript.video.scriptUuid)) {
        val script = second.videoWithScript.script
        val title = when {
            // A null uuid means no script. A uuid whose script did not load shows as deleted.
            second.videoWithScript.video.scriptUuid == null -> "no script"
            script != null -> script.title.ifBlank { script.description }
            else -> "deleted script"
        }
        return ScriptTitleItem(
            title = title,
            scriptUuid = second.videoWithScript.video.scriptUuid
        )
    }
    return null
}

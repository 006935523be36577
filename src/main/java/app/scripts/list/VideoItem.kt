/*
 * Wraps one video; its URI keys diffing, labels and selection.
 */
package app.scripts.list

import app.gallery.VideoWithScript

data class VideoItem(
    val videoWithScript: VideoWithScript
) : ListItem() {

    override fun toString(): String = "Video(videoWithScript=$videoWithScript)"
}

/*
 * Passes the stored list and a target to CropEvent.d when collecting.
 */
package app.pipeline

import ui.resources.CropEvent

class ListCollector(
    val items: List<Any?>
) {
    suspend fun collect(item: CollectTarget) {
        CropEvent.d(items, item)
    }
}

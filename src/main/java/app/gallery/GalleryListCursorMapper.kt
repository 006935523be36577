/*
 * Turns each page of rows from a Room paging query into VideoWithScript items, reading columns by
 * position, not name. The query must select, in order: created time, uri text, duration, script
 * UUID text, trim text, script title and script description.
 */
package app.gallery

import android.database.Cursor
import android.net.Uri
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetPagingSource
import com.brilenix.zalvalix.database.Converters
import com.brilenix.zalvalix.database.ZalvalixDatabase
import java.util.UUID

class GalleryListCursorMapper(
    val dao: ProgressDao,
    query: RoomSQLiteQuery,
    database: ZalvalixDatabase,
    vararg tables: String
) : LimitOffsetPagingSource<VideoWithScript>(query, database, *tables) {
    override fun convertRows(cursor: Cursor): ArrayList<VideoWithScript> {
        val result = ArrayList<VideoWithScript>(cursor.count)
        while (cursor.moveToNext()) {
            val createdAt = cursor.getLong(0)
            val uriStr: String = cursor.getString(1)
            val videoUri = Uri.parse(uriStr)
            val duration = cursor.getLong(2)
            val scriptUuid = if (cursor.isNull(3)) null else cursor.getString(3).let(UUID::fromString)
            val trimStart = if (cursor.isNull(4)) null else cursor.getString(4)
            val videoProjection = GalleryListVideoProjection(videoUri, duration, Converters.parseTrimInfo(trimStart), createdAt, scriptUuid)
            // A script is attached when column 5 or 6 is non-null, so a row with a null title but
            // a description still yields one. Only when both are null is the script null.
            val scriptProjection = if (!cursor.isNull(5) || !cursor.isNull(6)) {
                val title = cursor.getString(5)
                GalleryListScriptProjection(title, cursor.getString(6))
            } else null
            result += VideoWithScript(videoProjection, scriptProjection)
        }
        return result
    }
}

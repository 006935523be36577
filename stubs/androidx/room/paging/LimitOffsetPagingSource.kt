// Stand-in for androidx.room:room-paging's LimitOffsetPagingSource (room-paging is not served):
// pages a Room query with LIMIT/OFFSET and invalidates itself when one of its tables changes.
package androidx.room.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

abstract class LimitOffsetPagingSource<Value : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String,
) : PagingSource<Int, Value>() {
    private val registered = AtomicBoolean(false)
    private val observer = object : InvalidationTracker.Observer(tables) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    protected abstract fun convertRows(cursor: Cursor): List<Value>

    override val jumpingSupported: Boolean get() = true

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> = withContext(Dispatchers.IO) {
        if (registered.compareAndSet(false, true)) {
            db.invalidationTracker.addObserver(observer)
            registerInvalidatedCallback { db.invalidationTracker.removeObserver(observer) }
        }
        // Each load counts the rows afresh, then reads the page in a second query with no
        // transaction around the two; room-paging's source reads its first count and page in one
        // transaction and reuses that count afterwards.
        val count = query("SELECT COUNT(*) FROM ( ${sourceQuery.sql} )", 0, 0) { it.moveToFirst(); it.getInt(0) }
        val key = params.key ?: 0
        val limit = if (params is LoadParams.Prepend) minOf(key, params.loadSize) else params.loadSize
        val offset = when (params) {
            is LoadParams.Prepend -> maxOf(0, key - params.loadSize)
            is LoadParams.Refresh -> if (key >= count) maxOf(0, count - params.loadSize) else key
            else -> key
        }
        val data = query("SELECT * FROM ( ${sourceQuery.sql} ) LIMIT ? OFFSET ?", limit, offset) { convertRows(it) }
        val nextPos = offset + data.size
        if (invalid) LoadResult.Invalid() else LoadResult.Page(
            data = data,
            prevKey = if (offset <= 0 || data.isEmpty()) null else offset,
            nextKey = if (data.isEmpty() || nextPos >= count) null else nextPos,
            itemsBefore = offset,
            itemsAfter = maxOf(0, count - nextPos),
        )
    }

    private fun <T> query(sql: String, limit: Int, offset: Int, read: (Cursor) -> T): T {
        val paged = sql.endsWith("OFFSET ?")
        val args = sourceQuery.argCount
        val query = RoomSQLiteQuery.acquire(sql, args + if (paged) 2 else 0)
        query.copyArgumentsFrom(sourceQuery)
        if (paged) {
            query.bindLong(args + 1, limit.toLong())
            query.bindLong(args + 2, offset.toLong())
        }
        val cursor = db.query(query, null)
        try {
            return read(cursor)
        } finally {
            cursor.close()
            query.release()
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
}

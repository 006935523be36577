package app.zalvalix.scripts

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import app.zalvalix.storage.ScriptDao
import app.zalvalix.storage.ScriptDbEntity

/**
 * Pages of the scripts whose title or description contains query, newest modified first, read with
 * limit and offset over the DAO's search. A change to the scripts table invalidates it, so the
 * list reloads.
 */
class ScriptSearchPagingSource(
    private val dao: ScriptDao,
    private val query: String,
) : PagingSource<Int, ScriptDbEntity>() {
    private val observer = object : InvalidationTracker.Observer(arrayOf("scripts")) {
        override fun onInvalidated(tables: Set<String>) {
            invalidate()
        }
    }

    init {
        dao.database.invalidationTracker.addObserver(observer)
        registerInvalidatedCallback { dao.database.invalidationTracker.removeObserver(observer) }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ScriptDbEntity> {
        val offset = params.key ?: 0
        val all = dao.search(query)
        val page = all.drop(offset).take(params.loadSize)
        val next = offset + page.size
        return LoadResult.Page(
            data = page,
            prevKey = if (offset > 0) maxOf(0, offset - params.loadSize) else null,
            nextKey = if (next < all.size) next else null,
            itemsBefore = offset,
            itemsAfter = all.size - next,
        )
    }

    override fun getRefreshKey(state: PagingState<Int, ScriptDbEntity>): Int? = null
}

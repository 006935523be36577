// The decompiled copy of Room's RoomDatabase body that stood in ZalvalixDatabase; Room itself provides it now; not built (excluded-sources.txt).
package com.brilenix.zalvalix.database

// ---- first commit lines 3-11 ----
import android.database.Cursor
import android.os.Looper
import app.invalidation.ClientProvider
import invalidation.DatabaseConfiguration
import invalidation.InvalidationTracker
import app.invalidation.SerialExecutor
import locks.DatabaseLock
import openhelper.SupportOpenHelper
import openhelper.SupportQuery
// ---- first commit lines 14-19 ----
import sqldb.SupportDatabase
import sqldb.SupportStatement
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantReadWriteLock
// ---- first commit lines 21-145 ----
abstract class ZalvalixDatabase {

    /**
     * Volatile makes an assignment from one thread visible to readers such as isOpen on other
     * threads.
     */
    @Volatile
    @JvmField
    var database: SupportDatabase? = null

    lateinit var internalQueryExecutor: Executor

    @JvmField
    var callbacks: SerialExecutor? = null

    lateinit var internalOpenHelper: SupportOpenHelper

    @JvmField
    var migrations: MutableList<Any?>? = null

    /**
     * This runs during base-class construction, so subclass properties are not yet initialised
     * when createInvalidationTracker is called.
     */
    @JvmField
    val invalidationTracker: InvalidationTracker = createInvalidationTracker()

    @JvmField
    val registry: LinkedHashMap<Any?, Any?> = LinkedHashMap()

    @JvmField
    val readWriteLock = ReentrantReadWriteLock()

    @JvmField
    val transactionThreadLocal: ThreadLocal<Any?> = ThreadLocal()

    @JvmField
    val synchronizedCache: MutableMap<Any?, Any?> = Collections.synchronizedMap(mutableMapOf())

    @JvmField
    val cache: LinkedHashMap<Any?, Any?> = LinkedHashMap()

    /**
     * Throws only when the caller is on the main looper's thread. Every query and statement path
     * below calls this first.
     */
    fun assertNotMainThread() {
        if (Looper.getMainLooper().thread === Thread.currentThread()) {
            throw IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.")
        }
    }

    fun setTransactionSuccessful() {
        assertNotMainThread()
        assertNotMainThread()
        val db: SupportDatabase = getOpenHelper().writableDatabase
        invalidationTracker.assertNotNull(db)
        if (db.inTransaction()) {
            db.setTransactionSuccessful()
            return
        }
        db.beginTransaction()
    }

    fun compileStatement(sql: String): SupportStatement {
        assertNotMainThread()
        // A non-null thread-local value marks a suspending transaction. Any other access then
        // throws, unless the writable database is read-only.
        if (!getOpenHelper().writableDatabase.isReadOnly && transactionThreadLocal.get() != null) {
            throw IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.")
        }
        return getOpenHelper().writableDatabase.compileStatement(sql)
    }

    open fun getAutoMigrations(autoMigrationSpecs: Map<Class<*>, Any?>): List<Any?> {
        return emptyList()
    }

    fun getOpenHelper(): SupportOpenHelper {
        return internalOpenHelper
    }

    open fun getRequiredAutoMigrationSpecs(): Set<Class<*>> {
        return emptySet()
    }

    open fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        return emptyMap()
    }

    fun refreshInvalidationTracker() {
        getOpenHelper().writableDatabase.beginTransactionNonExclusive()
        if (!getOpenHelper().writableDatabase.isReadOnly) {
            val tracker: InvalidationTracker = invalidationTracker
            // compareAndSet keeps at most one refresh queued. Later calls that arrive while a
            // refresh is pending do nothing until the flag is cleared.
            if (tracker.pendingRefresh.compareAndSet(false, true)) {
                tracker.database.internalQueryExecutor.execute(tracker.refreshRunnable)
            }
        }
    }

    fun isOpen(): Boolean {
        val db: SupportDatabase? = database
        // This is false both before the field is assigned and after the underlying delegate has
        // been closed.
        return db != null && db.delegate.isOpen
    }

    fun query(query: SupportQuery): Cursor {
        assertNotMainThread()
        // This has the same suspending-transaction guard as compileStatement.
        if (!getOpenHelper().writableDatabase.isReadOnly && transactionThreadLocal.get() != null) {
            throw IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.")
        }
        return getOpenHelper().writableDatabase.query(query)
    }

    fun commitTransaction() {
        getOpenHelper().writableDatabase.commit()
    }

    abstract fun createInvalidationTracker(): InvalidationTracker

    abstract fun createOpenHelper(config: DatabaseConfiguration): SupportOpenHelper
// ---- first commit lines 157-171 ----
        val objectPool: DatabaseLock = DatabaseLock(8)

        // Walks through wrapping open helpers until one of the requested type is found.
        @JvmStatic
        fun unwrapOpenHelper(klass: Class<*>, openHelper: SupportOpenHelper): Any? {
            // The helper itself is checked before unwrapping, so the outermost matching wrapper
            // wins. The method returns null once a non-ClientProvider helper fails to match.
            if (klass.isInstance(openHelper)) {
                return openHelper
            }
            if (openHelper is ClientProvider) {
                return unwrapOpenHelper(klass, openHelper.client)
            }
            return null
        }

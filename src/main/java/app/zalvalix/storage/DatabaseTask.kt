/*
 * Runs one of several database, analytics, crash-report or billing operations as a Callable, with
 * the integer task type choosing the branch in call() and fixing how the untyped target and
 * argument are cast. Types 0 and 1 delete scripts, types 2 to 4 read, delete and insert videos,
 * types 5 to 7 query the measurement service, types 8 to 10 drive crash-report handling, and every
 * other type fetches the billing config. The object keeps only its three constructor values, which
 * call() and finalize() read to select their work.
 */
package app.zalvalix.storage

import android.net.Uri
import android.os.DeadObjectException
import app.analytics.AppInfo
import app.analytics.AppParameters
import app.analytics.ConsentSettings
import app.analytics.ConsentType
import app.analytics.DispatchingContinuation
import app.analytics.MeasurementBinder
import app.analytics.MeasurementService
import app.analytics.NoOpNetworkMonitor
import app.billing.BillingConfigCallback
import app.billing.BillingResults
import app.billing.BillingServiceClient
import app.converters.MathUtils
import app.crash.CrashReportController
import app.crash.ReportSubmission
import app.crash.SessionRecorder
import app.crash.model.SessionEvent
import app.crash.persistence.FileStore
import app.crash.persistence.ReportPersistence
import app.cursor.CursorColumns
import app.gallery.ProgressDao
import app.gallery.TrimInfo
import app.gallery.VideoDbEntity
import app.invalidation.PooledQuery
import app.sql.SqlPlaceholders
import app.zalvalix.util.ZalvalixUtils
import app.text.StringBuilders
import app.ui.support.LazyItemsSupport
import com.brilenix.zalvalix.database.ZalvalixDatabase
import com.google.android.gms.common.internal.H_2
import com.google.android.gms.internal.play_billing.zzam
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzie
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.util.concurrent.Executor

/**
 * Runs one of several operations, chosen by [taskType], on [target] with [argument].
 */
class DatabaseTask(val taskType: Int, val target: Any?, val argument: Any?) : java.util.concurrent.Callable<Any?> {

    /**
     * Sends the task to the else branch of call() through type 11, storing the listener as target
     * and the client as argument, the reverse of the parameter order here.
     */
    constructor(client: BillingServiceClient, listener: com.revenuecat.purchases.google.usecase.b_2): this(11, listener, client)

    override fun call(): Any? {
        when (taskType) {
            0 -> {
                // Builds an IN list with one parameter per UUID; the loop below binds indices 1
                // through list.size, so three UUIDs fill parameters 1, 2 and 3, and the
                // placeholder count must match the list size.
                val sb = StringBuilders.startWith("DELETE FROM scripts WHERE uuid in (")
                val list = argument as List<java.util.UUID?>
                SqlPlaceholders.append(list.size, sb)
                sb.append(")")
                val query = sb.toString()
                val db = (target as ScriptDao).database as ZalvalixDatabase
                val statement = db.compileStatement(query)
                var index = 1
                for (item in list) {
                    val value = item?.toString()
                    // A null UUID is bound as SQL NULL, which never compares equal under IN, so
                    // that entry deletes no row.
                    if (value == null) {
                        statement.bindNull(index)
                    } else {
                        statement.bindString(index, value)
                    }
                    index++
                }
                // Binding happens before the transaction opens; if executeUpdateDelete throws,
                // setTransactionSuccessful is skipped and endTransaction in the finally rolls the
                // delete back.
                db.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return Unit
            }
            1 -> {
                val dao = target as ScriptDao
                val uuidStatement = dao.uuidStatement as ScriptUuidStatement
                val db = dao.database as ZalvalixDatabase
                // Borrows the shared delete statement; the outer finally hands it back even when
                // beginning or ending the transaction throws, so the statement is always released.
                val stmt = uuidStatement.acquire()
                val uuid = argument as java.util.UUID?
                val str_uuid = uuid?.toString()
                // Only parameter 1 is bound, and a null UUID becomes SQL NULL.
                if (str_uuid == null) {
                    stmt.bindNull(1)
                } else {
                    stmt.bindString(1, str_uuid)
                }
                try {
                    db.beginTransaction()
                    try {
                        stmt.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    uuidStatement.release(stmt)
                }
                return Unit
            }
            2 -> {
                val dao = target as ProgressDao
                val db = dao.database as ZalvalixDatabase
                val query = argument as PooledQuery
                // The cursor is closed in the finally below; the query object itself is not
                // released in this branch.
                val _cursor = ZalvalixUtils.queryCursor(db, query)
                try {
                    fun checkColumn(cursor: android.database.Cursor, name: String): Int {
                        return CursorColumns.indexOrThrow(cursor, name)
                    }
                    // All seven column indexes are resolved by name before any row is read, so
                    // each later read uses a fixed index.
                    val _cursorIndexOfUri = checkColumn(_cursor, "uri")
                    val _cursorIndexOfDuration = checkColumn(_cursor, "duration")
                    val _cursorIndexOfTrimInfo = checkColumn(_cursor, "trim_info")
                    val _cursorIndexOfCropInfo = checkColumn(_cursor, "crop_info")
                    val _cursorIndexOfCreatedAt = checkColumn(_cursor, "created_at")
                    val _cursorIndexOfModifiedAt = checkColumn(_cursor, "modified_at")
                    val _cursorIndexOfScriptUuid = checkColumn(_cursor, "script_uuid")
                    // Only the first row is mapped; an empty result returns null and any further
                    // rows are ignored.
                    return if (_cursor.moveToFirst()) {
                        // The uri column is read directly, while trim_info, crop_info and
                        // script_uuid each go through an isNull check first.
                        val _tmp: String = _cursor.getString(_cursorIndexOfUri)
                        val _tmpUri: Uri
                        _tmpUri = Uri.parse(_tmp)
                        
                        val _tmpDuration: Long
                        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
                        val _tmpTrimInfo: TrimInfo
                        val _tmp_1: String?
                        if (_cursor.isNull(_cursorIndexOfTrimInfo)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTrimInfo)
                        }
                        // The parser receives null when trim_info is NULL, so it decides what a
                        // missing value becomes.
                        _tmpTrimInfo = LazyItemsSupport.parseTrimInfo(_tmp_1)
                        
                        val _tmp_2: String?
                        if (_cursor.isNull(_cursorIndexOfCropInfo)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfCropInfo)
                        }
                        val _tmpCropInfo = MathUtils.cropInfoFromString(_tmp_2)
                        
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                        val _tmpModifiedAt: Long
                        _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt)
                        val _tmpScriptUuid: java.util.UUID?
                        val _tmp_3: String?
                        if (_cursor.isNull(_cursorIndexOfScriptUuid)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfScriptUuid)
                        }
                        // UUID.fromString throws IllegalArgumentException for a malformed stored
                        // string; the finally still closes the cursor.
                        _tmpScriptUuid = if (_tmp_3 != null) {
                            java.util.UUID.fromString(_tmp_3)
                        } else {
                            null
                        }
                        // Arguments follow the same column order as the video insert query: uri,
                        // duration, trim, crop, created, modified, script uuid.
                        VideoDbEntity(_tmpUri, _tmpDuration, _tmpTrimInfo, _tmpCropInfo, _tmpCreatedAt, _tmpModifiedAt, _tmpScriptUuid)
                    } else null
                } finally {
                    _cursor.close()
                }
            }
            3 -> {
                // Mirrors type 0 for the videos table, keyed by uri; each Uri is turned into a
                // string with no null branch because the list holds non-null Uri values.
                val sb = StringBuilders.startWith("DELETE from videos where uri in (")
                val list = argument as List<Uri>
                SqlPlaceholders.append(list.size, sb)
                sb.append(")")
                val query = sb.toString()
                val db = (target as ProgressDao).database as ZalvalixDatabase
                val statement = db.compileStatement(query)
                var index = 1
                for (item in list) {
                    statement.bindString(index, NoOpNetworkMonitor.uriToString(item))
                    index++
                }
                db.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return Unit
            }
            4 -> {
                val dao = target as ProgressDao
                val db = dao.database as ZalvalixDatabase
                // Here the transaction opens before the statement is borrowed, so acquire, bind
                // and insert all run inside it; an insert that fails under OR ABORT throws, which
                // skips setTransactionSuccessful and rolls back.
                db.beginTransaction()
                try {
                    val insertionAdapter = dao.videoInsertAdapter as ScriptVideoInsertAdapter
                    val value = argument as VideoDbEntity
                    val stmt = insertionAdapter.acquire()
                    try {
                        insertionAdapter.bind(stmt, value)
                        stmt.executeInsert()
                    } finally {
                        // The inner finally returns the statement to the adapter before the
                        // transaction ends, whether or not the insert succeeded.
                        insertionAdapter.release(stmt)
                    }
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return Unit
            }
            5 -> {
                val dao = target as MeasurementBinder
                // The service is initialized before its app parameters are read for the given app
                // id.
                dao.service.ensureInitialized()
                return AppParameters(dao.service.getAppParameters((argument as AppInfo).appId))
            }
            6 -> {
                val dao = (target as MeasurementBinder).service
                dao.ensureInitialized()
                val store = dao.store
                // The store is checked before load is called with the argument string as its key.
                MeasurementService.checkInitialized(store)
                return store.load(argument as String)
            }
            7 -> {
                val dao = target as MeasurementService
                val appInfo = argument as AppInfo
                val appId = appInfo.appId
                H_2.i(appId)
                val consentSettings = dao.getConsentSettings(appId)
                // Both sources must grant analytics storage: the consent saved for this app id and
                // the consent state carried in the AppInfo; if either denies it, the app instance
                // id is withheld and null is returned.
                return if (consentSettings.isGranted(ConsentType.ANALYTICS_STORAGE) && ConsentSettings.fromString(100, appInfo.consentState).isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    dao.getAppRecord(appInfo).getAppInstanceId()
                } else {
                    dao.getLogger().debug.log("Analytics storage consent denied. Returning null app instance id")
                    null
                }
            }
            8 -> {
                val dao = target as ReportSubmission
                val dao_ = dao.controller as CrashReportController
                val consent = argument as Boolean
                // False deletes every cached report and returns an already completed task; true
                // approves sending and returns a task chained on the pending work.
                return if (!consent) {
                    if (android.util.Log.isLoggable("FirebaseCrashlytics", android.util.Log.VERBOSE)) {
                        android.util.Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
                    }

                    // Files in the root directory pass through REPORT_FILE_FILTER, while the three
                    // report directories below are emptied without a filter.
                    val list = FileStore.asList((dao_.fileStore.rootDir as File).listFiles(CrashReportController.REPORT_FILE_FILTER)) as List<File>
                    for (item in list) {
                        item.delete()
                    }

                    val reportStore = (dao_.reportManager.persistence as ReportPersistence).fileStore

                    val list2 = FileStore.asList((reportStore.reportsDir as File).listFiles())
                    ReportPersistence.deleteFiles(list2)
                    
                    val list3 = FileStore.asList((reportStore.priorityReportsDir as File).listFiles())
                    ReportPersistence.deleteFiles(list3)
                    
                    val list4 = FileStore.asList((reportStore.nativeReportsDir as File).listFiles())
                    ReportPersistence.deleteFiles(list4)
                    
                    // trySetResult leaves an already completed task unchanged instead of throwing,
                    // so repeating this branch is harmless to that task.
                    dao_.unsentReportsHandled.trySetResult(null)
                    Tasks.forResult(null)
                } else {
                    if (android.util.Log.isLoggable("FirebaseCrashlytics", android.util.Log.DEBUG)) {
                        android.util.Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
                    }
                    val dataCollection = dao_.dataCollection
                    if (!consent)
                        throw IllegalStateException("An invalid data collection token was used.")

                    (dataCollection.approvalSource as TaskCompletionSource<Nothing?>).trySetResult(null)

                    // The continuation runs on the background worker's executor once pendingTask
                    // succeeds; if pendingTask fails, onSuccessTask passes that failure on without
                    // running the continuation.
                    val threadPoolExecutor = (dao_.backgroundWorker.executor as Executor)
                    val result = (dao.pendingTask as Task<Nothing?>).onSuccessTask(threadPoolExecutor, DispatchingContinuation(29, this, threadPoolExecutor))
                    result
                }
            }
            9 -> {
                val dao = (target as CrashReportController)
                // Finalizes the session named by the argument string and returns null, so callers
                // get no value from this task.
                CrashReportController.finalizeSession(dao, argument as String, false)
                return null
            }
            10 -> {
                // Returns exactly what the recorder returns for the given event.
                return SessionRecorder.record(target as SessionRecorder, argument as SessionEvent)
            }
            else -> {
                val client = argument as BillingServiceClient
                val listener = target as com.revenuecat.purchases.google.usecase.b_2
                try {
                    // Readiness is checked first, then support for the billing config call; each
                    // failure is logged and reported to the listener with a null config.
                    if (!client.isReady()) {
                        zzc.zzn("BillingClient", "Service disconnected.")
                        val reason = zzie.SERVICE_CONNECTION_NOT_READY
                        val result = BillingResults.SERVICE_DISCONNECTED
                        client.logFailure(13, result, reason)
                        listener.a(result, null)
                    } else if (!client.billingConfigSupported) {
                        zzc.zzn("BillingClient", "Current client doesn't support get billing config.")
                        val reason = zzie.GET_BILLING_CONFIG_NOT_SUPPORTED
                        val result = BillingResults.BILLING_CONFIG_NOT_SUPPORTED
                        client.logFailure(13, result, reason)
                        listener.a(result, null)
                    } else {
                        // The service reference is read under client.lock so the read is
                        // consistent with any writer holding that lock; a null service is reported
                        // as a reset instead of being called.
                        val service: zzam? = synchronized(client.lock) { client.service }
                        if (service == null) {
                            client.reportBillingConfigError(listener, BillingResults.SERVICE_DISCONNECTED, zzie.SERVICE_RESET_TO_NULL, null)
                        } else {
                            val packageName = client.context.getPackageName()
                            val libraryVersion = client.libraryVersion
                            val clientId = client.clientId
                            val versionCode = client.versionCode
                            val apiFlag = zzc.zza_4
                            val bundle = android.os.Bundle()
                            zzc.zzc(bundle, libraryVersion, clientId, versionCode)
                            // The config arrives through BillingConfigCallback, which is given the
                            // listener, logger and handler, so this branch produces no value of
                            // its own.
                            service.zzn(18, packageName, bundle, BillingConfigCallback(listener, client.logger, client.handler))
                        }
                    }
                } catch (e: DeadObjectException) {
                    // DeadObjectException is caught before the general Exception so a dead remote
                    // service maps to SERVICE_DISCONNECTED, while any other failure maps to
                    // SERVICE_ERROR.
                    client.reportBillingConfigError(listener, BillingResults.SERVICE_DISCONNECTED, zzie.GET_BILLING_CONFIG_SERVICE_CALL_EXCEPTION, e)
                } catch (e: Exception) {
                    client.reportBillingConfigError(listener, BillingResults.SERVICE_ERROR, zzie.GET_BILLING_CONFIG_SERVICE_CALL_EXCEPTION, e)
                }
                // Every billing path returns null; outcomes reach the caller only through the
                // listener.
                return null
            }
        }
    }

    // Releases the pooled query held by a lookup task once this task is collected.
    @Throws(Throwable::class)
    fun finalize() {
        when (taskType) {
            2 -> (argument as PooledQuery).release()
        }
    }
    
}

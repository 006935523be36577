/*
 * Builds Script records from entered fields and writes them through the repository, logging an
 * analytics event for each outcome. Only SQLiteConstraintException is caught: it is logged,
 * recorded to Crashlytics and reported as a failure event, and the built Script is still returned.
 * A caller therefore cannot tell from the result whether the row was written.
 */
package app.script.viewmodel

import android.database.sqlite.SQLiteConstraintException
import androidx.lifecycle.ViewModel
import app.scripts.data.ScriptRepository
import app.zalvalix.storage.Script
import app.logging.AppLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import coroutine.context.logEvent
import java.util.UUID

class ScriptSaveViewModel(
    val repository: ScriptRepository
) : ViewModel() {

    suspend fun saveScript(
        scriptId: UUID,
        title: String,
        content: String,
        timestamp: Long,
    ) : Script
    {
        // A new script starts with createdAt equal to modifiedAt and has no recorded video yet.
        val script = Script(
            uuid = scriptId,
            title = title,
            description = content,
            createdAt = timestamp,
            modifiedAt = timestamp,
            lastRecordedVideoAt = null,
        )
        try{
             // A duplicate scriptId or another constraint breach lands in the catch below, so the
             // success event is skipped.
             repository.insertScript(script)
            logEvent("saved_script_to_db", mapOf(
                "scriptId" to scriptId.toString(),
                "scriptTitle" to title
            ))
        } catch (e: SQLiteConstraintException) {
            AppLogger.w(e.message)
            FirebaseCrashlytics.getInstance().recordException(e)
            // e.message may be null, and toString then sends the text null rather than failing.
            logEvent("failed_to_save_script_to_db", mapOf(
                "scriptId" to scriptId.toString(),
                "scriptTitle" to title,
                "isError" to true,
                "errorMessage" to e.message.toString()
            ))
        }
        return script
    }
    suspend fun updateScript(
        scriptId: UUID,
        title: String,
        content: String,
        createdAt: Long,
        updatedAt: Long,
        lastOpenedAt: Long?,
    ) : Script
    {
        // Unlike saveScript, this keeps the caller's createdAt and maps lastOpenedAt onto
        // lastRecordedVideoAt.
        val script = Script(
            uuid = scriptId,
            title = title,
            description = content,
            createdAt = createdAt,
            modifiedAt = updatedAt,
            lastRecordedVideoAt = lastOpenedAt,
        )
        try{
            val updatedRowCount : Int = repository.updateScript(script)
            // A count of 0 means no row matched scriptId. It only produces a warning, and the
            // success event below still fires with updatedRowCount 0.
            if(updatedRowCount < 1){
                AppLogger.w()
            }
            logEvent("updated_script_in_db", mapOf(
                "scriptId" to scriptId.toString(),
                "scriptTitle" to title,
                "updatedRowCount" to updatedRowCount
            ))
        } catch (e: SQLiteConstraintException) {
            AppLogger.w(e.message)
            FirebaseCrashlytics.getInstance().recordException(e)
            logEvent("failed_to_update_script_in_db", mapOf(
                "scriptId" to scriptId.toString(),
                "scriptTitle" to title,
                "isError" to true,
                "errorMessage" to e.message.toString()
            ))
        }
        // Returns the script as built, even when nothing was updated or a constraint failed.
        return script
    }
}

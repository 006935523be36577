/*
 * Supplies a pooled insert statement for either the scripts table or the videos table, with type
 * choosing both the SQL text from createQuery and the binding done in bind. The single-argument
 * constructor selects scripts and the ProgressDao constructor selects videos; bind must then
 * receive a value of the matching kind, and it fills parameters in the same column order as the
 * query.
 */
package app.zalvalix.storage

import app.analytics.NoOpNetworkMonitor
import app.converters.MathUtils
import app.gallery.ProgressDao
import app.gallery.VideoDbEntity
import app.invalidation.SharedStatement
import app.sqlite.SqlStatement
import com.brilenix.zalvalix.database.ZalvalixDatabase

class ScriptVideoInsertAdapter(database: ZalvalixDatabase, @Suppress("UNUSED_PARAMETER") marker: Byte) : SharedStatement(database) {

    // 0 inserts into `scripts`, any other value into `videos`
    var type: Int = 0

    constructor(database: ZalvalixDatabase) : this(database, 0.toByte()) {
        type = 0
    }

    /**
     * The ProgressDao parameter only selects this overload; the instance then binds videos.
     */
    constructor(scriptDao: ProgressDao, database: ZalvalixDatabase): this(database, 0.toByte()) {
        type = 1
    }

    override fun createQuery(): String {
        return when (type) {
            // OR ABORT makes a constraint clash throw rather than replace the existing row.
            0 -> "INSERT OR ABORT INTO `scripts` (`uuid`,`title`,`description`,`created_at`,`modified_at`,`last_recorded_video_at`) VALUES (?,?,?,?,?,?)"
            else -> "INSERT OR ABORT INTO `videos` (`uri`,`duration`,`trim_info`,`crop_info`,`created_at`,`modified_at`,`script_uuid`) VALUES (?,?,?,?,?,?,?)"
        }
    }

    fun bind(db: SqlStatement, value: Any?) {
        when (type) {
            0 -> {
                val script = value as Script
                // A null script UUID is stored as SQL NULL in parameter 1.
                val _tmp = script.uuid?.toString()
                if (_tmp == null) {
                    db.bindNull(1)
                } else {
                    db.bindString(1, _tmp)
                }
                db.bindString(2, script.title)
                db.bindString(3, script.description)
                db.bindLong(4, script.createdAt)
                db.bindLong(5, script.modifiedAt)
                val lastRecordedVideoAt = script.lastRecordedVideoAt
                // A script with no recorded video yet stores NULL in last_recorded_video_at.
                if (lastRecordedVideoAt == null) {
                    db.bindNull(6)
                } else {
                    db.bindLong(6, lastRecordedVideoAt)
                }
            }
            else -> {
                val video = value as VideoDbEntity
                db.bindString(1, NoOpNetworkMonitor.uriToString(video.uri))
                db.bindLong(2, video.duration)
                // Trim info is stored as start and end milliseconds joined by an underscore, so a
                // start of 1500 and an end of 9000 become "1500_9000".
                db.bindString(3, "${video.trimInfo.startMillis}_${video.trimInfo.endMillis}")
                val _tmp = MathUtils.cropInfoToString(video.cropInfo)
                if (_tmp == null) {
                    db.bindNull(4)
                } else {
                    db.bindString(4, _tmp)
                }
                db.bindLong(5, video.createdAt)
                db.bindLong(6, video.modifiedAt)
                val _tmp_1 = video.scriptUuid?.toString()
                if (_tmp_1 == null) {
                    db.bindNull(7)
                } else {
                    db.bindString(7, _tmp_1)
                }
            }
        }
    }
}

package com.brilenix.zalvalix.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.gallery.ProgressDao
import app.gallery.VideoDbEntity
import app.zalvalix.storage.Script
import app.zalvalix.storage.ScriptDao

/**
 * The app's Room database ("zalvalix_db"): the scripts and videos tables. Room generates the
 * implementation; ServiceFactory builds the one shared instance.
 */
@Database(entities = [Script::class, VideoDbEntity::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class ZalvalixDatabase : RoomDatabase() {

    abstract fun scriptDao(): ScriptDao

    abstract fun progressDao(): ProgressDao

    companion object {
        @Volatile
        @JvmField
        var instance: ZalvalixDatabase? = null

        // Guards the first build of [instance].
        @JvmField
        val lock = Any()
    }
}

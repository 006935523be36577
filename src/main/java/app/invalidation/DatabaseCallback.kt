package app.invalidation

import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineScope

/**
 * The callback ServiceFactory adds to the database. It holds the app's scope for work on database
 * events and overrides none of them, so creating and opening the database do nothing extra.
 */
class DatabaseCallback(val scope: CoroutineScope) : RoomDatabase.Callback()

package app.category

import androidx.room.EntityUpsertionAdapter
import com.veltevan.core.database.IptvDatabase_Impl

/**
 * The watch-progress DAO of IptvDatabase. IptvDatabase_Impl sets both fields; its callers build
 * the queries themselves and run them through WatchProgressCallable and WriteCallable kind 2.
 */
class WatchProgressDao {
    lateinit var database: IptvDatabase_Impl

    /** The database, under the name that the progress readers use. */
    val db get() = database

    /** The watch_progress upsert adapter. */
    lateinit var pagedDataSource: EntityUpsertionAdapter<Any>
}

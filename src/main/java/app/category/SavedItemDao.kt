package app.category

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomSQLiteQuery
import com.veltevan.core.database.IptvDatabase_Impl
import kotlinx.coroutines.flow.Flow

/**
 * The saved-items (favourites) DAO of IptvDatabase, in the shape of Room's generated DAOs: reads
 * through SavedItemsCallable, the upsert through WriteCallable kind 1, the delete through
 * SourceDeleteCallable's saved-items branch.
 */
class SavedItemDao(@JvmField val database: IptvDatabase_Impl) {
    /** DELETE FROM saved_items WHERE profileId = ? AND key = ? */
    @JvmField
    val query = SourceCleanupQuery(database, 16)

    /** The database, under the name that the saved-items readers use. */
    val db get() = database

    @JvmField
    val upsertAdapter = EntityUpsertionAdapter<Any>(TableInsertAdapter(database, 6), TableUpdateAdapter(database, 6))

    /** The profile's saved items, newest first, again on each change. */
    @Suppress("UNCHECKED_CAST")
    fun observeForProfile(profileId: String): Flow<List<SavedItemEntity>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM saved_items WHERE profileId = ? ORDER BY addedAt DESC", 1)
        query.bindString(1, profileId)
        return CoroutinesRoom.createFlow(database, false, arrayOf("saved_items"), SavedItemsCallable(this, query, 1))
            as Flow<List<SavedItemEntity>>
    }

    /** The profile's saved items of one type (CHANNEL, MOVIE or SERIES), newest first, again on each change. */
    @Suppress("UNCHECKED_CAST")
    fun flowFor(profileId: String, type: String): Flow<List<SavedItemEntity>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM saved_items WHERE profileId = ? AND type = ? ORDER BY addedAt DESC", 2)
        query.bindString(1, profileId)
        query.bindString(2, type)
        return CoroutinesRoom.createFlow(database, false, arrayOf("saved_items"), SavedItemsCallable(this, query, 1))
            as Flow<List<SavedItemEntity>>
    }

    suspend fun exists(profileId: String, key: String): Boolean {
        val query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM saved_items WHERE profileId = ? AND `key` = ?)", 2)
        query.bindString(1, profileId)
        query.bindString(2, key)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), SavedItemsCallable(this, query, 0)) as Boolean
    }

    suspend fun upsert(item: SavedItemEntity) {
        CoroutinesRoom.execute(database, true, WriteCallable(this, 1, item))
    }

    suspend fun delete(profileId: String, key: String) {
        CoroutinesRoom.execute(database, true, SourceDeleteCallable(this, profileId, key, 6))
    }
}

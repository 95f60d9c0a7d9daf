package app.category

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction

/** Schema migration from database version 8 to 9. */
val MIGRATION_8_9 = SchemaMigration(8, 9)

/**
 * Sync helpers that run several DAO operations as one Room transaction.
 */
@Dao
interface StreamSync {

    // A row whose (streamId, sourceKey) already exists is overwritten instead of failing the
    // insert.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<LiveEntity>)

    suspend fun clearList(sourceKey: String, type: String)

    suspend fun deleteLive(sourceKey: String)

    suspend fun deleteMovies(sourceKey: String)

    suspend fun deleteSeries(sourceKey: String)

    suspend fun deleteLiveSource(key: String)

    suspend fun copyLive(fromKey: String, toKey: String)

    suspend fun moveLive(fromKey: String, toKey: String)

    suspend fun moveMovies(fromKey: String, toKey: String)

    suspend fun moveSeries(fromKey: String, toKey: String)

    suspend fun moveLists(fromKey: String, toKey: String)

    suspend fun replaceLiveList(items: List<*>)

    suspend fun replaceMovieList(items: List<*>)

    suspend fun replaceSeriesList(items: List<*>)

    @Transaction
    suspend fun syncLive(sourceKey: String, previousKey: String, items: ArrayList<LiveEntity>) {
        clearList(sourceKey, "LIVE")
        // Deleting first drops rows of sourceKey that are missing from items; REPLACE alone would
        // only overwrite matching keys.
        deleteLive(sourceKey)
        insertAll(items)
        copyLive(previousKey, sourceKey)
        deleteLiveSource(previousKey)
    }

    /** Moves all rows of [oldKey] to [newKey]; does nothing when both keys are equal. */
    @Transaction
    suspend fun renameSource(newKey: String, oldKey: String) {
        if (newKey == oldKey) {
            return
        }
        moveLive(oldKey, newKey)
        moveMovies(oldKey, newKey)
        moveSeries(oldKey, newKey)
        moveLists(oldKey, newKey)
    }

    @Transaction
    suspend fun replaceLive(sourceKey: String, items: List<LiveEntity>, lists: ArrayList<*>) {
        clearList(sourceKey, "LIVE")
        deleteLive(sourceKey)
        insertAll(items)
        replaceLiveList(lists)
    }

    @Transaction
    suspend fun replaceMovies(sourceKey: String, items: List<LiveEntity>, lists: ArrayList<*>) {
        clearList(sourceKey, "VOD")
        deleteMovies(sourceKey)
        insertAll(items)
        replaceMovieList(lists)
    }

    @Transaction
    suspend fun replaceSeries(sourceKey: String, items: List<LiveEntity>, lists: ArrayList<*>) {
        clearList(sourceKey, "SERIES")
        deleteSeries(sourceKey)
        insertAll(items)
        replaceSeriesList(lists)
    }
}

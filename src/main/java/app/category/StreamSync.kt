/*
 * Room DAO whose @Transaction default methods chain several member calls so that a source's
 * categories and streams are replaced or moved as one unit, and an exception rolls back every
 * step. The replace methods clear one category type for a source, delete that source's streams of
 * the same kind, insert the new categories, then write the list rows. The companion's static
 * functions forward their arguments to these methods on a StreamDao instance. The MIGRATION_8_9
 * value is built here from AddSortOrderMigration.
 */
package app.category

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction

/** Schema migration from database version 8 to 9. */
val MIGRATION_8_9 = AddSortOrderMigration(8, 9)

/**
 * Sync helpers that run several DAO operations as one Room transaction.
 */
@Dao
interface StreamSync {

    // REPLACE means an incoming category whose primary key matches an existing row overwrites that
    // row instead of failing the insert.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<CategoryEntity>)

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

    // After clearing and reinserting sourceKey's live data, copyLive from previousKey runs before
    // deleteLiveSource(previousKey), so those rows reach sourceKey before the old key's rows are
    // removed.
    @Transaction
    suspend fun syncLive(sourceKey: String, previousKey: String, items: ArrayList<CategoryEntity>) {
        // The type strings are LIVE here, VOD for movies and SERIES for series, and each replace
        // passes the one that matches its stream table.
        clearList(sourceKey, "LIVE")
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
        // Each move takes (from, to), the reverse of this method's parameter order, and all four
        // run in one transaction, so a failure leaves every table on oldKey.
        moveLive(oldKey, newKey)
        moveMovies(oldKey, newKey)
        moveSeries(oldKey, newKey)
        moveLists(oldKey, newKey)
    }

    // Same first three steps as syncLive, but the final rows come from the caller's lists argument
    // rather than from another key.
    @Transaction
    suspend fun replaceLive(sourceKey: String, items: List<CategoryEntity>, lists: ArrayList<*>) {
        clearList(sourceKey, "LIVE")
        deleteLive(sourceKey)
        insertAll(items)
        replaceLiveList(lists)
    }

    @Transaction
    suspend fun replaceMovies(sourceKey: String, items: List<CategoryEntity>, lists: ArrayList<*>) {
        clearList(sourceKey, "VOD")
        deleteMovies(sourceKey)
        insertAll(items)
        replaceMovieList(lists)
    }

    @Transaction
    suspend fun replaceSeries(sourceKey: String, items: List<CategoryEntity>, lists: ArrayList<*>) {
        clearList(sourceKey, "SERIES")
        deleteSeries(sourceKey)
        insertAll(items)
        replaceSeriesList(lists)
    }

    // The entry points that the repositories call. StreamDao runs the replaces, the staged commit
    // and the source-key move each in one transaction, through the statics below.

    suspend fun replaceChannels(sourceKey: String, categories: List<CategoryEntity>, items: List<LiveEntity>)

    // Overloads the transactional replaceMovies above, and the type of the third argument
    // (List<MovieEntity> versus ArrayList<*>) decides which one a call binds to.
    suspend fun replaceMovies(sourceKey: String, categories: List<CategoryEntity>, items: List<MovieEntity>)

    suspend fun replaceSeries(sourceKey: String, categories: List<CategoryEntity>, items: List<SeriesEntity>)

    suspend fun replaceLiveStreams(sourceKey: String, stagingKey: String, categories: List<CategoryEntity>)

    suspend fun persistImportResult(sourceKey: String)

    suspend fun insertCategories(items: List<CategoryEntity>)

    suspend fun insertChannels(items: List<LiveEntity>)

    suspend fun insertLiveStreams(items: List<LiveStageEntity>)

    suspend fun insertMovies(items: List<MovieEntity>)

    suspend fun insertSeries(items: List<SeriesEntity>)

    suspend fun deleteStaging(stagingKey: String)

    suspend fun clearSource(sourceKey: String)

    /** The bodies above in the static form that StreamDao's transactions call. */
    companion object {
        // stagingKey is passed as syncLive's previousKey, so the staged key's live rows are copied
        // onto sourceKey and then deleted.
        @JvmStatic
        suspend fun syncLiveStreams(dao: StreamDao, sourceKey: String, stagingKey: String, categories: ArrayList<CategoryEntity>) =
            dao.syncLive(sourceKey, stagingKey, categories)

        // items reaches replaceLive as its lists argument and ends up in replaceLiveList.
        @JvmStatic
        suspend fun syncLiveStages(dao: StreamDao, sourceKey: String, categories: List<CategoryEntity>, items: ArrayList<*>) =
            dao.replaceLive(sourceKey, categories, items)

        @JvmStatic
        suspend fun syncVodStreams(dao: StreamDao, sourceKey: String, categories: List<CategoryEntity>, items: ArrayList<*>) =
            dao.replaceMovies(sourceKey, categories, items)

        @JvmStatic
        suspend fun syncSeriesList(dao: StreamDao, sourceKey: String, categories: List<CategoryEntity>, items: ArrayList<*>) =
            dao.replaceSeries(sourceKey, categories, items)

        /** Moves the rows of [fromKey] to [toKey]. */
        @JvmStatic
        suspend fun refreshIfChanged(dao: StreamDao, fromKey: String, toKey: String) = dao.renameSource(toKey, fromKey)
    }
}

/*
 * Streams the catalog's live channels, movies and series from Room as lists that update when the
 * data changes, either filtered by category within a source key or matched by full-text search
 * within a source key. Every method acquires a RoomSQLiteQuery, binds its two arguments in
 * placeholder order, and wraps the query in a CoroutinesRoom flow that watches the named tables.
 * Each emitted row list is cast and mapped from entity to model before it reaches the caller's
 * collector. All methods read through the repository's catalog DAO, and none returns while its
 * table flow keeps emitting.
 */
package app.playlist

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.category.QueryCallable
import app.category.LiveEntity
import app.category.MovieEntity
import app.category.SeriesEntity
import app.xtream.model.LiveChannel
import app.xtream.model.Movie
import app.xtream.model.Series
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

/** Room-backed catalog queries for one source key, emitted into the given collector. */
@Suppress("UNCHECKED_CAST")
internal class CatalogItemsQuery(
    private val database: SyncRepository,
) {
    /**
     * Rows are ordered by num, then name, so channels that share a num fall back to alphabetical
     * order; a category or source key that matches no row yields an empty list.
     */
    suspend fun channels(collector: FlowCollector<List<LiveChannel>>, categoryId: String, sourceKey: String) {
        val dao = database.catalog
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM live_channels WHERE categoryId = ? AND sourceKey = ? ORDER BY num, name", 2)
        // Bind indices are 1-based and follow placeholder order, with categoryId first and
        // sourceKey second; swapping them would match the wrong column.
        query.bindString(1, categoryId)
        query.bindString(2, sourceKey)
        // Room re-runs the query and emits a fresh list after any write to the listed table; false
        // means the read does not run inside a transaction.
        val rows = CoroutinesRoom.createFlow(dao.db, false, arrayOf("live_channels"), QueryCallable(dao, query, 6))
        // emitAll keeps this call suspended for as long as the table flow is collected.
        collector.emitAll(rows.map { (it as List<LiveEntity>).map(LiveEntity::toLiveChannel) })
    }

    /**
     * Movies come newest first by addedUnix, with name breaking ties between equal timestamps.
     */
    suspend fun movies(collector: FlowCollector<List<Movie>>, categoryId: String, sourceKey: String) {
        val dao = database.catalog
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM movies WHERE categoryId = ? AND sourceKey = ? ORDER BY addedUnix DESC, name", 2)
        query.bindString(1, categoryId)
        query.bindString(2, sourceKey)
        val rows = CoroutinesRoom.createFlow(dao.db, false, arrayOf("movies"), QueryCallable(dao, query, 4))
        collector.emitAll(rows.map { (it as List<MovieEntity>).map(MovieEntity::toMovie) })
    }

    /**
     * Series come most recently modified first by lastModifiedUnix, with name breaking ties.
     */
    suspend fun series(collector: FlowCollector<List<Series>>, categoryId: String, sourceKey: String) {
        val dao = database.catalog
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM series WHERE categoryId = ? AND sourceKey = ? ORDER BY lastModifiedUnix DESC, name", 2)
        query.bindString(1, categoryId)
        query.bindString(2, sourceKey)
        val rows = CoroutinesRoom.createFlow(dao.db, false, arrayOf("series"), QueryCallable(dao, query, 5))
        collector.emitAll(rows.map { (it as List<SeriesEntity>).map(SeriesEntity::toSeries) })
    }

    suspend fun searchChannels(collector: FlowCollector<List<LiveChannel>>, query: String, sourceKey: String) {
        val dao = database.catalog
        // The raw search text is first converted into an FTS MATCH expression and then bound as a
        // parameter, so it never becomes part of the SQL text.
        val match = database.toFtsQuery(query)
        // The rowid subquery maps full-text hits back to the full rows. The sourceKey filter
        // applies before LIMIT 100, so the cap counts only this source's matches, and results are
        // sorted by name rather than by match rank.
        val sql = RoomSQLiteQuery.acquire(
            "\n        SELECT live_channels.* FROM live_channels\n        WHERE live_channels.rowid IN (SELECT rowid FROM live_fts WHERE live_fts MATCH ?)\n          AND live_channels.sourceKey = ?\n        ORDER BY live_channels.name\n        LIMIT 100\n    ", 2)
        sql.bindString(1, match)
        sql.bindString(2, sourceKey)
        // Both the base table and its FTS table are watched, so a write to either one re-runs the
        // search.
        val rows = CoroutinesRoom.createFlow(dao.db, false, arrayOf("live_channels", "live_fts"), QueryCallable(dao, sql, 15))
        collector.emitAll(rows.map { (it as List<LiveEntity>).map { row -> row.toLiveChannel() } })
    }

    suspend fun searchMovies(collector: FlowCollector<List<Movie>>, query: String, sourceKey: String) {
        val dao = database.catalog
        val match = database.toFtsQuery(query)
        val sql = RoomSQLiteQuery.acquire(
            "\n        SELECT movies.* FROM movies\n        WHERE movies.rowid IN (SELECT rowid FROM movies_fts WHERE movies_fts MATCH ?)\n          AND movies.sourceKey = ?\n        ORDER BY movies.name\n        LIMIT 100\n    ", 2)
        sql.bindString(1, match)
        sql.bindString(2, sourceKey)
        // As with channels, changes to movies or movies_fts trigger a new result list.
        val rows = CoroutinesRoom.createFlow(dao.db, false, arrayOf("movies", "movies_fts"), QueryCallable(dao, sql, 13))
        collector.emitAll(rows.map { (it as List<MovieEntity>).map { row -> row.toMovie() } })
    }

    suspend fun searchSeries(collector: FlowCollector<List<Series>>, query: String, sourceKey: String) {
        val dao = database.catalog
        val match = database.toFtsQuery(query)
        val sql = RoomSQLiteQuery.acquire(
            "\n        SELECT series.* FROM series\n        WHERE series.rowid IN (SELECT rowid FROM series_fts WHERE series_fts MATCH ?)\n          AND series.sourceKey = ?\n        ORDER BY series.name\n        LIMIT 100\n    ", 2)
        sql.bindString(1, match)
        sql.bindString(2, sourceKey)
        // As with channels, changes to series or series_fts trigger a new result list.
        val rows = CoroutinesRoom.createFlow(dao.db, false, arrayOf("series", "series_fts"), QueryCallable(dao, sql, 14))
        collector.emitAll(rows.map { (it as List<SeriesEntity>).map { row -> row.toSeries() } })
    }
}

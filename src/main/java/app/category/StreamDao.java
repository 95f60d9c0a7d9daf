/*
 * Gives the rest of the app its database access for categories, live channels, movies and series,
 * all stored against one IptvDatabase_Impl. Reads bind a RoomSQLiteQuery and wrap it in a
 * QueryCallable whose kind picks the row mapping, and CoroutinesRoom.createFlow re-runs that
 * callable whenever one of the listed tables changes. Single writes, deletes and key moves go
 * through CoroutinesRoom.execute with ListReplaceCallable, SourceClearCallable or
 * SourceDeleteCallable, each built over this DAO. The multi-step replacements run inside
 * RoomDatabaseKt.withTransaction, so their steps commit together or roll back together on an
 * exception.
 */
package app.category;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import com.veltevan.core.database.IptvDatabase_Impl;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * The transaction methods below pass this DAO as the first argument to StreamSync's static bodies
 * and to SuspendDispatch.
 */
public final class StreamDao implements StreamSync {
    /**
     * Every flow, execute call and transaction in this class runs against this database, and
     * QueryCallable reads the field directly.
     */
    public final IptvDatabase_Impl database;
    public final SourceCleanupQuery rekeyMovies;
    public final SourceCleanupQuery deleteStageOfSource;
    public final SourceCleanupQuery deleteStageOfImport;
    public final SourceCleanupQuery rekeySeries;
    public final SourceCleanupQuery deleteMoviesOfSource;
    public final SourceCleanupQuery deleteCategoriesOfType;
    public final SourceCleanupQuery deleteLiveChannelsOfSource;
    public final SourceCleanupQuery rekeyLiveChannels;
    public final SourceCleanupQuery copyStageToLiveChannels;
    public final SourceCleanupQuery deleteSeriesOfSource;
    public final SourceCleanupQuery rekeyCategories;
    /**
     * EntityUpsertionAdapter tries the insert adapter first and uses the update adapter when the
     * row already exists.
     */
    public final EntityUpsertionAdapter categoryUpsert;
    public final EntityUpsertionAdapter seriesUpsert;
    public final EntityUpsertionAdapter liveChannelUpsert;
    public final EntityUpsertionAdapter liveStageUpsert;
    public final EntityUpsertionAdapter movieUpsert;

    /**
     * Only stores and constructs objects; no statement runs here.
     */
    public StreamDao(IptvDatabase_Impl iptvDatabase_Impl) {
        this.database = iptvDatabase_Impl;
        // created but not stored
        new SourceCleanupQuery(iptvDatabase_Impl, 5);
        new SourceCleanupQuery(iptvDatabase_Impl, 6);
        new SourceCleanupQuery(iptvDatabase_Impl, 7);
        // The stored fields hold SourceCleanupQuery kinds 8 to 13 and then 0 to 4, each named after
        // the statement its kind runs.
        this.deleteCategoriesOfType = new SourceCleanupQuery(iptvDatabase_Impl, 8);
        this.deleteLiveChannelsOfSource = new SourceCleanupQuery(iptvDatabase_Impl, 9);
        this.deleteStageOfSource = new SourceCleanupQuery(iptvDatabase_Impl, 10);
        this.deleteStageOfImport = new SourceCleanupQuery(iptvDatabase_Impl, 11);
        this.copyStageToLiveChannels = new SourceCleanupQuery(iptvDatabase_Impl, 12);
        this.deleteMoviesOfSource = new SourceCleanupQuery(iptvDatabase_Impl, 13);
        this.deleteSeriesOfSource = new SourceCleanupQuery(iptvDatabase_Impl, 0);
        this.rekeyCategories = new SourceCleanupQuery(iptvDatabase_Impl, 1);
        this.rekeyLiveChannels = new SourceCleanupQuery(iptvDatabase_Impl, 2);
        this.rekeyMovies = new SourceCleanupQuery(iptvDatabase_Impl, 3);
        this.rekeySeries = new SourceCleanupQuery(iptvDatabase_Impl, 4);
        // Each pager pairs a TableInsertAdapter and a TableUpdateAdapter with the same index, 0 to
        // 4, and all five receive the same 13. Keep the two indexes equal when adding a pager.
        this.categoryUpsert = new EntityUpsertionAdapter(new TableInsertAdapter(iptvDatabase_Impl, 0), new TableUpdateAdapter(iptvDatabase_Impl, 0));
        this.liveChannelUpsert = new EntityUpsertionAdapter(new TableInsertAdapter(iptvDatabase_Impl, 1), new TableUpdateAdapter(iptvDatabase_Impl, 1));
        this.liveStageUpsert = new EntityUpsertionAdapter(new TableInsertAdapter(iptvDatabase_Impl, 2), new TableUpdateAdapter(iptvDatabase_Impl, 2));
        this.movieUpsert = new EntityUpsertionAdapter(new TableInsertAdapter(iptvDatabase_Impl, 3), new TableUpdateAdapter(iptvDatabase_Impl, 3));
        this.seriesUpsert = new EntityUpsertionAdapter(new TableInsertAdapter(iptvDatabase_Impl, 4), new TableUpdateAdapter(iptvDatabase_Impl, 4));
    }

    /**
     * Emits the row count for one source and recomputes it each time live_channels changes.
     * QueryCallable kind 7 turns the single COUNT row into an Integer.
     */
    public final Flow<Integer> observeLiveChannelCount(String str) {
        // The second argument to acquire is the number of ? placeholders, and bindString uses a
        // 1-based index. This binds the single sourceKey parameter.
        RoomSQLiteQuery roomSqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM live_channels WHERE sourceKey = ?", 1);
        roomSqlQueryAcquire.bindString(1, str);
        // The table array decides what is watched, so writes to other tables do not re-run this
        // count.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"live_channels"}, new QueryCallable(this, roomSqlQueryAcquire, 7));
    }

    /**
     * Same pattern over movies, using kind 8.
     */
    public final Flow<Integer> observeMovieCount(String str) {
        RoomSQLiteQuery roomSqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM movies WHERE sourceKey = ?", 1);
        roomSqlQueryAcquire.bindString(1, str);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"movies"}, new QueryCallable(this, roomSqlQueryAcquire, 8));
    }

    /**
     * Same pattern over series, using kind 9.
     */
    public final Flow<Integer> observeSeriesCount(String str) {
        RoomSQLiteQuery roomSqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM series WHERE sourceKey = ?", 1);
        roomSqlQueryAcquire.bindString(1, str);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"series"}, new QueryCallable(this, roomSqlQueryAcquire, 9));
    }

    /**
     * Uses the same ListReplaceCallable kind as insertCategories, so both calls take the same
     * write path.
     */
    public final Object insertAll(List list, Continuation continuation) {
        // The whole list is handed to ListReplaceCallable kind 0 and run through
        // CoroutinesRoom.execute with the caller's continuation.
        return CoroutinesRoom.execute(this.database, false, new ListReplaceCallable(this, list, 0), continuation);
    }

    /** The database, under the name that the catalogue readers use. */
    public final IptvDatabase_Impl getDb() {
        return this.database;
    }

    /**
     * The three category flows differ only in the bound type value: LIVE, VOD or SERIES.
     */
    public final Flow<List<CategoryEntity>> observeLiveCategories(String sourceKey) {
        return observeCategoriesOfType(sourceKey, "LIVE");
    }

    public final Flow<List<CategoryEntity>> observeVodCategories(String sourceKey) {
        return observeCategoriesOfType(sourceKey, "VOD");
    }

    public final Flow<List<CategoryEntity>> observeSeriesCategories(String sourceKey) {
        return observeCategoriesOfType(sourceKey, "SERIES");
    }

    /**
     * Binds type first and sourceKey second, matching the placeholder order in the SQL. Rows come
     * sorted by sortOrder and then by name. For example, sortOrder 2, 1, 1 with names B, Z, A
     * comes back as A, Z, B.
     */
    private Flow observeCategoriesOfType(String sourceKey, String type) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM categories WHERE type = ? AND sourceKey = ? ORDER BY sortOrder, name", 2);
        query.bindString(1, type);
        query.bindString(2, sourceKey);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"categories"}, new QueryCallable(this, query, 0));
    }

    /**
     * Ordered by num, then name. In SQLite a NULL num sorts before any number.
     */
    public final Flow<List<LiveEntity>> observeLiveChannels(String sourceKey) {
        return observeSource("SELECT * FROM live_channels WHERE sourceKey = ? ORDER BY num, name", "live_channels", sourceKey, 1);
    }

    /**
     * Newest addedUnix first, mapped by kind 2 into MovieEntity rows.
     */
    public final Flow<List<MovieEntity>> observeMovies(String sourceKey) {
        return observeSource("SELECT * FROM movies WHERE sourceKey = ? ORDER BY addedUnix DESC, name", "movies", sourceKey, 2);
    }

    /**
     * Most recent lastModifiedUnix first, mapped by kind 3 into SeriesEntity rows.
     */
    public final Flow<List<SeriesEntity>> observeSeries(String sourceKey) {
        return observeSource("SELECT * FROM series WHERE sourceKey = ? ORDER BY lastModifiedUnix DESC, name", "series", sourceKey, 3);
    }

    /**
     * The caller supplies SQL with exactly one placeholder, the table to watch, and a
     * QueryCallable kind whose columns match that table, such as kind 2 for movies. A mismatched
     * kind throws at the first missing column.
     */
    private Flow observeSource(String sql, String table, String sourceKey, int kind) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        query.bindString(1, sourceKey);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{table}, new QueryCallable(this, query, kind));
    }

    // The transactions: each runs one of StreamSync's bodies through its static form.

    public final Object replaceChannels(String sourceKey, List categories, List items, Continuation continuation) {
        // items is copied into a new ArrayList before it reaches SuspendDispatch, so changes the
        // caller later makes to its own list do not reach the transaction. categories is passed as
        // given.
        return RoomDatabaseKt.withTransaction(this.database, new SuspendDispatch(this, sourceKey, categories, new ArrayList(items), 1), continuation);
    }

    public final Object replaceMovies(String sourceKey, List categories, List items, Continuation continuation) {
        return RoomDatabaseKt.withTransaction(this.database, new SuspendDispatch(this, sourceKey, categories, new ArrayList(items), 2), continuation);
    }

    public final Object replaceSeries(String sourceKey, List categories, List items, Continuation continuation) {
        // Series pass SuspendDispatch kind 0, while channels pass 1 and movies 2.
        return RoomDatabaseKt.withTransaction(this.database, new SuspendDispatch(this, sourceKey, categories, new ArrayList(items), 0), continuation);
    }

    public final Object replaceLiveStreams(String sourceKey, String stagingKey, List categories, Continuation continuation) {
        // Here categories is the list that is copied. The staging key and source key go to
        // syncLiveStreams together with the inner continuation that withTransaction supplies.
        return RoomDatabaseKt.withTransaction(this.database, inner -> StreamSync.syncLiveStreams(this, sourceKey, stagingKey, new ArrayList(categories), (Continuation) inner), continuation);
    }

    /** Moves the rows stored under the legacy "xtream" key to [sourceKey]. */
    public final Object persistImportResult(String sourceKey, Continuation continuation) {
        return RoomDatabaseKt.withTransaction(this.database, inner -> StreamSync.refreshIfChanged(this, "xtream", sourceKey, (Continuation) inner), continuation);
    }

    // The single statements and list writes.

    public final Object insertCategories(List items, Continuation continuation) {
        // ListReplaceCallable kinds 0 to 4 cover categories, channels, live staging, movies and
        // series, in the same index order as the upsert adapters built in the constructor.
        return CoroutinesRoom.execute(this.database, false, new ListReplaceCallable(this, items, 0), continuation);
    }

    public final Object insertChannels(List items, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, false, new ListReplaceCallable(this, items, 1), continuation);
    }

    public final Object insertLiveStreams(List items, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, false, new ListReplaceCallable(this, items, 2), continuation);
    }

    public final Object insertMovies(List items, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, false, new ListReplaceCallable(this, items, 3), continuation);
    }

    public final Object insertSeries(List items, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, false, new ListReplaceCallable(this, items, 4), continuation);
    }

    /**
     * The replace list methods forward straight to the insert methods, with no delete before the
     * write.
     */
    public final Object replaceLiveList(List items, Continuation continuation) {
        return insertChannels(items, continuation);
    }

    public final Object replaceMovieList(List items, Continuation continuation) {
        return insertMovies(items, continuation);
    }

    public final Object replaceSeriesList(List items, Continuation continuation) {
        return insertSeries(items, continuation);
    }

    /**
     * One SourceDeleteCallable class handles clearing, copying and moving, told apart by kinds 0
     * to 5. What its two string arguments mean changes with the kind, so check the order at each
     * call.
     */
    public final Object clearList(String sourceKey, String type, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, false, new SourceDeleteCallable(this, sourceKey, type, 0), continuation);
    }

    public final Object deleteLive(String sourceKey, Continuation continuation) {
        // SourceClearCallable kinds 0 to 4 each take a single key and are used by deleteLive,
        // clearSource, deleteStaging, deleteMovies and deleteSeries, in that order.
        return CoroutinesRoom.execute(this.database, false, new SourceClearCallable(this, sourceKey, 0), continuation);
    }

    public final Object clearSource(String sourceKey, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, false, new SourceClearCallable(this, sourceKey, 1), continuation);
    }

    public final Object deleteStaging(String stagingKey, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, false, new SourceClearCallable(this, stagingKey, 2), continuation);
    }

    /**
     * Forwards to deleteStaging, so its argument goes to SourceClearCallable kind 2.
     */
    public final Object deleteLiveSource(String stagingKey, Continuation continuation) {
        return deleteStaging(stagingKey, continuation);
    }

    public final Object deleteMovies(String sourceKey, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, false, new SourceClearCallable(this, sourceKey, 3), continuation);
    }

    public final Object deleteSeries(String sourceKey, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, false, new SourceClearCallable(this, sourceKey, 4), continuation);
    }

    /** Copies the live channels staged under [stagingKey] for [sourceKey] into live_channels. */
    public final Object copyLive(String stagingKey, String sourceKey, Continuation continuation) {
        // stagingKey goes first and sourceKey second, in the same order as the parameters.
        return CoroutinesRoom.execute(this.database, false, new SourceDeleteCallable(this, stagingKey, sourceKey, 1), continuation);
    }

    // The moves bind the new key first (SET), then the old one (WHERE).

    public final Object moveLists(String fromKey, String toKey, Continuation continuation) {
        // For example, moveLists("a", "b") builds SourceDeleteCallable(this, "b", "a", 2), so the
        // callable receives "b" first and "a" second.
        return CoroutinesRoom.execute(this.database, false, new SourceDeleteCallable(this, toKey, fromKey, 2), continuation);
    }

    public final Object moveLive(String fromKey, String toKey, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, false, new SourceDeleteCallable(this, toKey, fromKey, 3), continuation);
    }

    public final Object moveMovies(String fromKey, String toKey, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, false, new SourceDeleteCallable(this, toKey, fromKey, 4), continuation);
    }

    public final Object moveSeries(String fromKey, String toKey, Continuation continuation) {
        // Same swapped argument order as the other moves, here with kind 5.
        return CoroutinesRoom.execute(this.database, false, new SourceDeleteCallable(this, toKey, fromKey, 5), continuation);
    }
}

package app.category;

import app.coroutines.RoomCoroutines;
import app.room.RoomSqlQuery;
import app.support.PagedDataSource;
import app.tv.screens.FlowAdapter;
import com.veltevan.core.database.IptvDatabase_Impl;
import java.util.List;
import pc.c_2;

/**
 * Reads and writes for the category, live, movie and series tables; every query and write here
 * goes through the database field.
 */
public final class StreamDao {
    public final IptvDatabase_Impl database;
    public final SourceCleanupQuery __deleteAdapterOfCategoryEntity;
    public final SourceCleanupQuery __deleteAdapterOfEpisode;
    public final SourceCleanupQuery __deleteAdapterOfFavoriteEntity;
    public final SourceCleanupQuery __deleteAdapterOfLiveEntity;
    public final SourceCleanupQuery __deleteAdapterOfLiveEntity_1;
    public final SourceCleanupQuery __deleteAdapterOfMovieEntity;
    public final SourceCleanupQuery __deleteAdapterOfSeries;
    public final SourceCleanupQuery __deleteAdapterOfSourceEntity;
    public final SourceCleanupQuery __deleteAdapterOfSourceEntity_1;
    public final SourceCleanupQuery __deleteAdapterOfSourceEntity_2;
    public final SourceCleanupQuery __updateAdapterOfSourceEntity;
    public final PagedDataSource categoryPaging;
    public final PagedDataSource channelPaging;
    public final PagedDataSource livePaging;
    public final PagedDataSource moviePaging;
    public final PagedDataSource seriesPaging;

    public StreamDao(IptvDatabase_Impl iptvDatabase_Impl) {
        this.database = iptvDatabase_Impl;
        // created but not stored
        new SourceCleanupQuery(iptvDatabase_Impl, 5);
        new SourceCleanupQuery(iptvDatabase_Impl, 6);
        new SourceCleanupQuery(iptvDatabase_Impl, 7);
        // The stored fields hold SourceCleanupQuery kinds 8 to 13 and then 0 to 4. The kind number
        // passed here decides which statement each one runs, not the field name.
        this.__deleteAdapterOfMovieEntity = new SourceCleanupQuery(iptvDatabase_Impl, 8);
        this.__deleteAdapterOfSeries = new SourceCleanupQuery(iptvDatabase_Impl, 9);
        this.__deleteAdapterOfEpisode = new SourceCleanupQuery(iptvDatabase_Impl, 10);
        this.__deleteAdapterOfFavoriteEntity = new SourceCleanupQuery(iptvDatabase_Impl, 11);
        this.__deleteAdapterOfSourceEntity_1 = new SourceCleanupQuery(iptvDatabase_Impl, 12);
        this.__deleteAdapterOfLiveEntity_1 = new SourceCleanupQuery(iptvDatabase_Impl, 13);
        this.__deleteAdapterOfSourceEntity_2 = new SourceCleanupQuery(iptvDatabase_Impl, 0);
        this.__updateAdapterOfSourceEntity = new SourceCleanupQuery(iptvDatabase_Impl, 1);
        this.__deleteAdapterOfSourceEntity = new SourceCleanupQuery(iptvDatabase_Impl, 2);
        this.__deleteAdapterOfCategoryEntity = new SourceCleanupQuery(iptvDatabase_Impl, 3);
        this.__deleteAdapterOfLiveEntity = new SourceCleanupQuery(iptvDatabase_Impl, 4);
        // Each pager pairs a SearchQueryFactory and a SeriesQueryFactory with the same index, 0 to
        // 4, and all five receive the same 13. Keep the two indexes equal when adding a pager.
        this.categoryPaging = new PagedDataSource(new SearchQueryFactory(iptvDatabase_Impl, 0), 13, new SeriesQueryFactory(iptvDatabase_Impl, 0));
        this.livePaging = new PagedDataSource(new SearchQueryFactory(iptvDatabase_Impl, 1), 13, new SeriesQueryFactory(iptvDatabase_Impl, 1));
        this.moviePaging = new PagedDataSource(new SearchQueryFactory(iptvDatabase_Impl, 2), 13, new SeriesQueryFactory(iptvDatabase_Impl, 2));
        this.seriesPaging = new PagedDataSource(new SearchQueryFactory(iptvDatabase_Impl, 3), 13, new SeriesQueryFactory(iptvDatabase_Impl, 3));
        this.channelPaging = new PagedDataSource(new SearchQueryFactory(iptvDatabase_Impl, 4), 13, new SeriesQueryFactory(iptvDatabase_Impl, 4));
    }

    public final FlowAdapter observeLiveChannelCount(String str) {
        // The first argument to acquire is the number of ? placeholders, and bindString uses a
        // 1-based index. This binds the single sourceKey parameter.
        RoomSqlQuery roomSqlQueryAcquire = RoomSqlQuery.acquire(1, "SELECT COUNT(*) FROM live_channels WHERE sourceKey = ?");
        roomSqlQueryAcquire.bindString(1, str);
        // The table array names the same table the SQL reads. Kind 7 selects QueryCallable's
        // single-value branch, which yields 0 if no row comes back.
        return RoomCoroutines.createFlow(this.database, new String[]{"live_channels"}, new QueryCallable(this, roomSqlQueryAcquire, 7));
    }

    public final FlowAdapter observeMovieCount(String str) {
        RoomSqlQuery roomSqlQueryAcquire = RoomSqlQuery.acquire(1, "SELECT COUNT(*) FROM movies WHERE sourceKey = ?");
        roomSqlQueryAcquire.bindString(1, str);
        // Kind 8 gives the same single-value read for the movies table.
        return RoomCoroutines.createFlow(this.database, new String[]{"movies"}, new QueryCallable(this, roomSqlQueryAcquire, 8));
    }

    public final FlowAdapter observeSeriesCount(String str) {
        RoomSqlQuery roomSqlQueryAcquire = RoomSqlQuery.acquire(1, "SELECT COUNT(*) FROM series WHERE sourceKey = ?");
        roomSqlQueryAcquire.bindString(1, str);
        // Kind 9 gives the same single-value read for the series table.
        return RoomCoroutines.createFlow(this.database, new String[]{"series"}, new QueryCallable(this, roomSqlQueryAcquire, 9));
    }

    public final Object insertAll(List list, c_2 continuation) {
        // The whole list is handed to ListReplaceCallable kind 0 and run through
        // RoomCoroutines.execute with the caller's continuation.
        return RoomCoroutines.execute(this.database, new ListReplaceCallable(this, list, 0), continuation);
    }
}

/*
 * Acts as a suspending flow transform that maps each nullable key to a catalog flow chosen by kind
 * and forwards it. Kind 0 treats a null key as all live channels. Kinds 1 to 3 run a Room query on
 * one table filtered by sourceKey and run it again whenever that table changes. Kinds 4 to 6
 * forward count flows and pass the key through unchanged, null included.
 */
package app.guide

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.category.QueryCallable
import app.mapping.MappingCollector
import app.playlist.SyncRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Flow transform that re-emits the catalog content picked by [kind] for each incoming key. */
internal class SourceContentFetcher(
    private val kind: Int,
    private val catalog: SyncRepository,
) : suspend (FlowCollector<Any?>, String?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, groupTitle: String?) {
        when (kind) {
            0 -> collector.emitAll(if (groupTitle == null) catalog.liveChannels else catalog.liveChannelsFor(groupTitle))
            1 -> {
                val dao = catalog.catalog
                val query = RoomSQLiteQuery.acquire("SELECT * FROM live_channels WHERE sourceKey = ? ORDER BY num, name", 1)
                // A null key throws NullPointerException here and in the movie and series
                // branches.
                query.bindString(1, groupTitle!!)
                // The false flag runs the query outside a transaction.
                CoroutinesRoom.createFlow(dao.db, false, arrayOf("live_channels"), QueryCallable(dao, query, 1))
                    .collect(MappingCollector(collector, 8))
            }
            2 -> {
                val dao = catalog.catalog
                // The newest additions come first by addedUnix, with name breaking ties.
                val query = RoomSQLiteQuery.acquire("SELECT * FROM movies WHERE sourceKey = ? ORDER BY addedUnix DESC, name", 1)
                query.bindString(1, groupTitle!!)
                CoroutinesRoom.createFlow(dao.db, false, arrayOf("movies"), QueryCallable(dao, query, 2))
                    .collect(MappingCollector(collector, 10))
            }
            3 -> {
                val dao = catalog.catalog
                val query = RoomSQLiteQuery.acquire("SELECT * FROM series WHERE sourceKey = ? ORDER BY lastModifiedUnix DESC, name", 1)
                query.bindString(1, groupTitle!!)
                CoroutinesRoom.createFlow(dao.db, false, arrayOf("series"), QueryCallable(dao, query, 3))
                    .collect(MappingCollector(collector, 15))
            }
            4 -> collector.emitAll(catalog.catalog.observeLiveChannelCount(groupTitle))
            5 -> collector.emitAll(catalog.catalog.observeMovieCount(groupTitle))
            else -> collector.emitAll(catalog.catalog.observeSeriesCount(groupTitle))
        }
    }
}

/*
 * Acts as a suspending flow transform, such as for transformLatest, whose behaviour is fixed by
 * the kind given at construction. The state is cast in each branch to the dependency that branch
 * needs, so state of the wrong type fails with ClassCastException on the first value. Some
 * branches forward a whole flow with emitAll, while others emit one computed value per argument.
 */
package app.guide

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.category.WatchProgressCallable
import app.flow.ApiFlow
import app.mapping.MappingCollector
import app.xtream.model.LiveChannel
import app.playlist.WatchProgressRepository
import app.search.SearchResults
import app.search.SearchViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/** Flow transforms picked by [kind]; each one emits into the given collector. */
internal class RepositoryTask(
    private val kind: Int,
    private val state: Any?,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    /**
     * Fixes kind 2: each upstream value goes to the lambda, and its one result is emitted.
     */
    constructor(transform: suspend (Any?) -> Any?) : this(2, transform)

    constructor(transform: suspend (Any?, Any?) -> Any?) : this(4, transform)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: FlowCollector<Any?>, argument: Any?) {
        when (kind) {
            // Keeps forwarding guide updates for these channels until this collection is
            // cancelled.
            0 -> collector.emitAll((state as ApiFlow).epg.matchChannels(argument as List<LiveChannel>))
            1 -> {
                val catalog = (state as ApiFlow).catalog
                val key = argument as String?
                collector.emitAll(if (key == null) catalog.liveChannels else catalog.liveChannelsFor(key))
            }
            2 -> collector.emit((state as suspend (Any?) -> Any?).invoke(argument))
            3 -> {
                val args = argument as Array<*>
                collector.emit((state as suspend (Any?, Any?, Any?) -> Any?).invoke(args[0], args[1], args[2]))
            }
            4 -> {
                val args = argument as Array<*>
                collector.emit((state as suspend (Any?, Any?) -> Any?).invoke(args[0], args[1]))
            }
            5 -> {
                val dao = (state as WatchProgressRepository).database
                // The 2 counts the placeholders: the profile id fills the first and 15 fills the
                // second, giving that profile's newest rows by lastWatchedAt.
                val query = RoomSQLiteQuery.acquire(
                    "SELECT * FROM watch_progress WHERE profileId = ? ORDER BY lastWatchedAt DESC LIMIT ?",
                    2,
                )
                query.bindString(1, argument as String)
                query.bindLong(2, 15)
                CoroutinesRoom.createFlow(dao.db, false, arrayOf("watch_progress"), WatchProgressCallable(dao, query, 0))
                    .collect(MappingCollector(collector, 23))
            }
            6 -> {
                val catalog = (state as SearchViewModel).catalog
                val query = argument as String
                // A blank or whitespace-only query emits one empty SearchResults without
                // searching. Otherwise combine waits for all three searches to emit once, then
                // emits again on any change.
                val results: Flow<Any?> = if (query.isBlank()) {
                    flowOf(SearchResults())
                } else {
                    combine(
                        catalog.searchLive(query),
                        catalog.searchVod(query),
                        catalog.searchSeries(query),
                    ) { live, movies, series ->
                        SearchResults(live, movies, series)
                    }
                }
                collector.emitAll(results)
            }
            else -> collector.emitAll((state as ApiFlow).isRefreshing)
        }
    }
}

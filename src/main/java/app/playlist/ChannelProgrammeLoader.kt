/*
 * Streams the upcoming programmes of one channel, re-querying on each tick of the syncer's clock
 * and after each write to the programmes table. syncOne resolves the channel's alias once, then
 * uses transformLatest so each tick replaces the previous query with one for the new time.
 * loadProgrammes runs the query and converts the rows through the syncer.
 */
package app.playlist

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.category.QueryCallable2
import app.xtream.model.EpgProgramme
import com.veltevan.core.database.IptvDatabase_Impl
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

internal class ChannelProgrammeLoader(
    private val epgSyncer: EpgSyncer,
) {
    /** Resolves the channel's EPG alias, then follows its upcoming programmes on every clock tick. */
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun syncOne(
        collector: FlowCollector<List<EpgProgramme>>,
        channelId: String,
        aliases: Map<String, String>,
    ) {
        // A channel with no alias queries under its own id. For example, aliases {x→y} with
        // channelId x reads the programmes stored for y.
        val epgId = aliases[channelId] ?: channelId
        collector.emitAll(epgSyncer.clock.transformLatest { now -> loadProgrammes(this, epgId, now) })
    }

    /** Next programmes of one channel that have not ended at [now]. */
    suspend fun loadProgrammes(
        collector: FlowCollector<List<EpgProgramme>>,
        channelId: String,
        now: Long,
    ) {
        val dao = epgSyncer.epgDao
        // endMillis > now keeps a programme that is already airing but not finished. The rows are
        // the 40 such programmes that start earliest.
        val query = RoomSQLiteQuery.acquire(
            "\n        SELECT * FROM programmes\n        WHERE channelId = ? AND endMillis > ?\n        ORDER BY startMillis ASC\n        LIMIT 40\n    ", 2)
        query.bindString(1, channelId)
        query.bindLong(2, now)
        val rows = CoroutinesRoom.createFlow(dao.db as IptvDatabase_Impl, false, arrayOf("programmes"), QueryCallable2(dao, query, 3))
        // Each re-run's rows are converted by the syncer's toProgrammes before being emitted.
        collector.emitAll(rows.map { epgSyncer.toProgrammes(it) })
    }
}

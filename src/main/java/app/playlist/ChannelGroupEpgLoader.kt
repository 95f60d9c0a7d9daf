/*
 * Streams the programmes of a set of live channels that have not yet ended, bucketed per EPG
 * group, and refreshes whenever the syncer's clock ticks or the programmes table changes.
 * fetchAndStore folds the channels once into groups keyed by alias, or by the channel's own EPG id
 * when there is no alias. It then hands the groups and each tick's time to loadProgrammes.
 * loadProgrammes builds a variable-length IN query over the group keys and passes each result set,
 * together with the groups, to the syncer for bucketing.
 */
package app.playlist

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.category.QueryCallable2
import app.data.ChannelKeys.epgKey as epgIdOf
import app.xtream.model.LiveChannel
import app.xtream.model.EpgProgramme
import com.veltevan.core.database.IptvDatabase_Impl
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

internal class ChannelGroupEpgLoader(
    private val fetches: EpgSyncer,
) {
    /** Groups the channels' EPG ids under their alias, then follows the programmes of all groups on every clock tick. */
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun fetchAndStore(
        collector: FlowCollector<Map<String, List<EpgProgramme>>>,
        channels: List<LiveChannel>,
        aliases: Map<String, String>,
    ) {
        // LinkedHashMap keeps keys in first-seen channel order. For example, EPG ids a and b with
        // aliases {b→a} give {a: [a, b]}. Two channels with the same EPG id add that id to its
        // list twice.
        val groups = LinkedHashMap<String, MutableList<String>>()
        for (channel in channels) {
            val epgId = epgIdOf(channel)
            val key = aliases[epgId] ?: epgId
            groups.getOrPut(key) { ArrayList() }.add(epgId)
        }
        // transformLatest cancels the running query flow when a new tick arrives, so only the
        // latest now value stays watched.
        collector.emitAll(fetches.clock.transformLatest { now -> loadProgrammes(this, groups, now) })
    }

    /** Programmes of every grouped channel that have not ended at [now]. */
    suspend fun loadProgrammes(
        collector: FlowCollector<Map<String, List<EpgProgramme>>>,
        groups: LinkedHashMap<String, MutableList<String>>,
        now: Long,
    ) {
        val dao = fetches.epgDao
        val channelIds = groups.keys.toList()
        val builder = StringBuilder("\n        SELECT * FROM programmes\n        WHERE channelId IN (")
        val size = channelIds.size
        // The loop emits one placeholder per group key, separated by commas. For example, three
        // keys produce IN (?,?,?).
        for (i in 0 until size) {
            builder.append("?")
            if (i < size - 1) {
                builder.append(",")
            }
        }
        val sql = builder.append(") AND endMillis > ?\n        ORDER BY channelId, startMillis ASC\n    ")
            .toString()
        // The extra slot holds the endMillis bound. With three keys, argCount is 4, the keys go to
        // slots 1–3 and now goes to slot 4.
        val argCount = size + 1
        val query = RoomSQLiteQuery.acquire(sql, argCount)
        var index = 1
        // Group keys are bound in the same order in which the placeholders were generated, not the
        // original EPG ids stored in the lists.
        for (channelId in channelIds) {
            query.bindString(index, channelId)
            index++
        }
        query.bindLong(argCount, now)
        val rows = CoroutinesRoom.createFlow(dao.db as IptvDatabase_Impl, false, arrayOf("programmes"), QueryCallable2(dao, query, 4))
        // Each re-run's rows and the groups map go to the syncer's groupByChannel, whose result is
        // what the collector receives.
        collector.emitAll(rows.map { fetches.groupByChannel(it, groups) })
    }
}

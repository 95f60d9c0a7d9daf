package app.guide

import app.playlist.ChannelGroupEpgLoader
import app.playlist.EpgSyncer
import app.playlist.SyncRepository
import app.playlist.toLiveChannel
import app.xtream.model.EpgProgramme
import app.xtream.model.LiveChannel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/** The active source's live channels, in the catalogue's order. */
val SyncRepository.liveChannels: Flow<List<LiveChannel>>
    get() = liveStreams.map { rows -> rows.map { it.toLiveChannel() } }

/** The active source's live channels of one category. */
fun SyncRepository.liveChannelsFor(categoryId: String): Flow<List<LiveChannel>> =
    liveChannels.map { channels -> channels.filter { it.categoryId == categoryId } }

/** The guide's programmes of these channels, grouped by the channel aliases, followed over time. */
@OptIn(ExperimentalCoroutinesApi::class)
fun EpgSyncer.matchChannels(channels: List<LiveChannel>): Flow<Map<String, List<EpgProgramme>>> =
    channelMatches.transformLatest { aliases -> ChannelGroupEpgLoader(this@matchChannels).fetchAndStore(this, channels, aliases) }

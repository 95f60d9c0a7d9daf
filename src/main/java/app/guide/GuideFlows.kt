package app.guide

import app.playlist.CatalogItemsQuery
import app.playlist.ChannelGroupEpgLoader
import app.playlist.EpgSyncer
import app.playlist.SyncRepository
import app.xtream.model.EpgProgramme
import app.xtream.model.LiveChannel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest

/** The active source's live channels, in the catalogue's order (SourceContentFetcher kind 1). */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalCoroutinesApi::class)
val SyncRepository.liveChannels: Flow<List<LiveChannel>>
    get() = sourcesFlow.transformLatest(SourceContentFetcher(1, this)) as Flow<List<LiveChannel>>

/** The active source's live channels of one category (CatalogItemsQuery.channels). */
@OptIn(ExperimentalCoroutinesApi::class)
fun SyncRepository.liveChannelsFor(categoryId: String): Flow<List<LiveChannel>> =
    sourcesFlow.flatMapLatest { key -> flow { CatalogItemsQuery(this@liveChannelsFor).channels(this, categoryId, key) } }

/** The guide's programmes of these channels, grouped by the channel aliases, followed over time. */
@OptIn(ExperimentalCoroutinesApi::class)
fun EpgSyncer.matchChannels(channels: List<LiveChannel>): Flow<Map<String, List<EpgProgramme>>> =
    channelMatches.transformLatest { aliases -> ChannelGroupEpgLoader(this@matchChannels).fetchAndStore(this, channels, aliases) }

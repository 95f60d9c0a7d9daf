/*
 * Looks up a channel's guide entries and publishes a NowNextState to the view model. Otherwise it
 * passes the channel's id, name and icon to the history repository's toggleSaved.
 */
package app.tv.screens

import app.data.ChannelKeys
import app.playlist.ChannelProgrammeLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import app.xtream.model.LiveChannel
import app.xtream.model.ItemType
import app.xtream.model.EpgProgramme
/**
 * Coroutine body launched for a channel: kind 0 loads its now/next/later programmes,
 * any other kind records the channel in the history.
 */
class NowNextLoader(
    @JvmField val owner: ChannelsViewModel,
    @JvmField val channel: LiveChannel,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> loadNowNext()
            else -> recordChannel()
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private suspend fun loadNowNext() {
        val repository = owner.epgRepository
        val key = ChannelKeys.epgKey(channel).trim().lowercase()
        // transformLatest cancels a sync still running when new aliases arrive, and first takes
        // the first list emitted, then stops collecting.
        val programmes: List<EpgProgramme> = repository.channelMatches
            .transformLatest { aliases -> ChannelProgrammeLoader(repository).syncOne(this, key, aliases) }
            .first()
        val now = System.currentTimeMillis()
        // Intervals are half-open, so a programme ending exactly at now is not current.
        val current = programmes.firstOrNull { now >= it.startMillis && now < it.endMillis }
        val upcoming = programmes
            .filter { it.startMillis >= (current?.endMillis ?: now) }
            .sortedBy { it.startMillis }
        // An empty list leaves all three slots null.
        owner.nowNext.value = NowNextState(current, upcoming.getOrNull(0), upcoming.getOrNull(1))
    }

    private suspend fun recordChannel() {
        owner.historyRepository.toggleSaved(ItemType.CHANNEL, channel.streamId, channel.name, channel.icon)
    }
}

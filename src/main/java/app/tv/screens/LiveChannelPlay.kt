package app.tv.screens

import app.player2.ZapChannel
import app.xtream.model.LiveChannel
import kotlinx.coroutines.CoroutineScope
import player.ChannelList
import playback.PlaybackSource

/**
 * Live play with the zap list (the merged suspend lambda h0_2, case 5): the channel's own URL, or
 * the provider's live URL for it, played as live together with [channels] as the list the player
 * zaps through, starting at this channel (or the first when it is not in the list).
 */
class LiveChannelPlay(
    private val viewModel: ChannelsViewModel,
    private val channel: LiveChannel,
    private val channels: List<LiveChannel>,
    private val onPlay: (Any?, Any?) -> Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url = channel.streamUrl ?: viewModel.details.buildLiveUrl(channel.streamId) ?: return
        val entries = ArrayList<ZapChannel>(channels.size)
        for (item in channels) {
            entries.add(ZapChannel(item.streamId, item.num, item.name, item.icon, item.streamUrl))
        }
        val index = channels.indexOfFirst { it.streamId == channel.streamId }.coerceAtLeast(0)
        onPlay(PlaybackSource(url, channel.name, isLive = true), ChannelList(index, entries))
    }
}

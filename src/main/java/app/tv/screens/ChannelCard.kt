package app.tv.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import app.xtream.model.LiveChannel
import com.veltevan.tv.ui.components.TvPosterCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import player.ChannelList
import playback.PlaybackSource

/** A cell of the live channel grid (DetailSectionContent's second form): focus selects the channel, OK plays it. */
@Composable
fun ChannelCard(channel: LiveChannel, onSelect: () -> Any, onClick: () -> Unit) {
    Box(Modifier.onFocusChanged { if (it.hasFocus) onSelect() }) {
        TvPosterCard(channel.name, channel.icon, channel.num?.toString(), channel.streamId, onClick)
    }
}

/** Plays a channel of the grid, with the channels held in [channels] as the list the player zaps through. */
class ChannelClick(
    private val channel: LiveChannel,
    private val scope: CoroutineScope,
    private val channels: androidx.compose.runtime.MutableState<*>,
    private val viewModel: ChannelsViewModel,
    private val onPlay: (PlaybackSource, ChannelList?) -> Unit,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val list = channels.value as List<LiveChannel>
        scope.launch(block = LiveChannelPlay(viewModel, channel, list, { src, zap -> onPlay(src as PlaybackSource, zap as ChannelList?) }))
    }
}

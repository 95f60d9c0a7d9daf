package app.detail

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.model.ContentRow
import app.player.EpisodeCard
import app.tv.screens.ChannelsViewModel
import app.ui.RowConfig
import app.xtream.model.Episode
import kotlinx.coroutines.CoroutineScope
import player.ChannelList
import playback.PlaybackSource

/** The state of a row that LazyGridBuilder kind 0 hands to each card; no card reads a member of it. */
class DetailRowState

/** A card of LazyGridBuilder kind 0's episode row (keyed by episode id): OK hands the episode and the row's episodes to [onItemClick]. */
@Composable
fun DetailRowItem(item: Any, config: RowConfig, state: DetailRowState, row: ContentRow, items: List<Any>, onItemClick: (Any?, Any?) -> Any?) {
    EpisodeCard(item as Episode) { onItemClick(item, items) }
}

/** A cell of LazyGridBuilder kind 1's live channel grid: DetailSectionContent's channel cell for [item], the grid's channels being the zap list. */
@Composable
fun LazyGridItemScope.DetailGridItem(
    item: Any,
    viewModel: ChannelsViewModel,
    channels: MutableState<List<Any>>,
    scope: CoroutineScope,
    onPlay: (Any?, Any?) -> Any?,
    selected: MutableState<*>,
) {
    val list = channels.value
    val play = remember(onPlay) { { source: PlaybackSource, zap: ChannelList? -> onPlay(source, zap); Unit } }
    DetailSectionContent(list, viewModel, channels, scope, play, selected)(this, list.indexOf(item))
}

/*
 * Builds item-content lambdas for lazy lists and grids. Each lambda looks up the element at the
 * given index, casts it to its model type and renders a card. The card's click handlers are
 * wrapped in remember, so a handler object is rebuilt only when one of its keys changes. Elements
 * of the wrong type fail with a ClassCastException during composition.
 */
package app.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.playback.PlayableItem
import app.player2.SeriesQueue
import app.player.EpisodeCard
import app.tv.screens.ChannelActionTask
import app.tv.screens.ChannelCard
import app.tv.screens.ChannelClick
import app.tv.screens.ChannelsViewModel
import app.xtream.model.CastMember
import app.xtream.model.Episode
import app.xtream.model.LiveChannel
import app.xtream.model.SeriesDetail
import player.ChannelList
import playback.PlaybackSource
import kotlinx.coroutines.CoroutineScope

// Episode rows of a series detail list.
fun DetailSectionContent(
    episodes: List<Any?>,
    contextHolder: CoroutineScope,
    viewModel: DetailViewModel,
    series: SeriesDetail,
    callbacks: List<Any?>,
    onAction: (PlayableItem, SeriesQueue?) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val episode = episodes[index] as Episode
    EpisodeCard(
        episode,
        remember(
            contextHolder,
            viewModel,
            series,
            callbacks,
            onAction,
            episode
        ) { EpisodeClickAction(episode, contextHolder, viewModel, series, callbacks, onAction) })
}

// Channel cells of a live channel grid.
fun DetailSectionContent(
    liveChannels: List<Any?>,
    viewModel: ChannelsViewModel,
    hiddenNumbers: MutableState<*>,
    coroutineScope: CoroutineScope,
    onAction: (PlaybackSource, ChannelList?) -> Unit,
    hiddenChannelNumbers: MutableState<*>
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val liveChannel = liveChannels[index] as LiveChannel
    ChannelCard(
        liveChannel,
        remember(liveChannel, viewModel) {
            // Keyed only on the channel and view model, so this task is kept across recompositions
            // while those two stay the same. It receives hiddenChannelNumbers, not hiddenNumbers.
            ChannelActionTask(
                liveChannel,
                viewModel,
                hiddenChannelNumbers,
                0
            )
        },
        remember(hiddenNumbers, coroutineScope, viewModel, onAction, liveChannel) {
            // Keyed on every value it captures, so a new scope, state, view model, callback or
            // channel produces a fresh click handler.
            ChannelClick(liveChannel, coroutineScope, hiddenNumbers, viewModel, onAction)
        })
}

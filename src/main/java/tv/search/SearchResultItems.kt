package tv.search

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.ui.res.stringResource
import app.playback.ChatPalette
import app.search.SearchResults
import app.search.SearchViewModel
import com.veltevan.tv.R
import com.veltevan.tv.ui.components.TvPosterCard

/**
 * The results grid: movies, then series, then channels, each card labelled with its kind. A movie
 * or series opens its page; a channel plays.
 */
fun LazyGridScope.searchResultItems(
    results: SearchResults,
    onMovieClick: (Int) -> Unit,
    onSeriesClick: (Int) -> Unit,
    viewModel: SearchViewModel,
    onPlay: (ChatPalette) -> Unit,
) {
    items(results.movies, key = { "m" + it.streamId }) { movie ->
        TvPosterCard(movie.name, movie.icon, stringResource(R.string.content_type_movie), movie.streamId) { onMovieClick(movie.streamId) }
    }
    items(results.series, key = { "s" + it.seriesId }) { series ->
        TvPosterCard(series.name, series.cover, stringResource(R.string.content_type_series), series.seriesId) { onSeriesClick(series.seriesId) }
    }
    items(results.channels, key = { "c" + it.streamId }) { channel ->
        TvPosterCard(channel.name, channel.icon, stringResource(R.string.content_type_live_channel), channel.streamId) {
            viewModel.playChannel(channel, onPlay)
        }
    }
}

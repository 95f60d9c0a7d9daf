package app.cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.search.SearchViewModel
import app.xtream.model.LiveChannel
import app.xtream.model.Movie
import app.xtream.model.Series
import com.veltevan.tv.R
import com.veltevan.tv.ui.components.TvPosterCard

// The search grid's cards (LazyGridBuilder kind 3), each labelled with its kind.

/** A found movie: OK hands its stream id to [onClick] (its page opens). */
@Composable
fun MovieResultCard(movie: Movie, onClick: (Any?) -> Any?) {
    TvPosterCard(movie.name, movie.icon, stringResource(R.string.content_type_movie), movie.streamId) { onClick(movie.streamId) }
}

/** A found series: OK hands its id to [onClick] (its page opens). */
@Composable
fun SeriesResultCard(series: Series, onClick: (Any?) -> Any?) {
    TvPosterCard(series.name, series.cover, stringResource(R.string.content_type_series), series.seriesId) { onClick(series.seriesId) }
}

/** A found channel: OK plays it, the playback source going to [onClick]. */
@Composable
fun ChannelResultCard(channel: LiveChannel, viewModel: SearchViewModel, onClick: (Any?) -> Any?) {
    TvPosterCard(channel.name, channel.icon, stringResource(R.string.content_type_live_channel), channel.streamId) {
        viewModel.playChannel(channel) { onClick(it) }
    }
}

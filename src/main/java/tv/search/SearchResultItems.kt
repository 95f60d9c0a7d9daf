package tv.search

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.mutableStateOf
import app.detail.LazyGridBuilder
import app.playback.PlayableItem
import app.search.SearchResults
import app.search.SearchViewModel

/**
 * The results grid, LazyGridBuilder's search kind: movies, then series, then channels, each card
 * labelled with its kind. A movie or series opens its page; a channel plays.
 */
fun LazyGridScope.searchResultItems(
    results: SearchResults,
    onMovieClick: (Int) -> Unit,
    onSeriesClick: (Int) -> Unit,
    viewModel: SearchViewModel,
    onPlay: (PlayableItem) -> Unit,
) {
    LazyGridBuilder(mutableStateOf(results), onMovieClick, onSeriesClick, viewModel, onPlay, 3).invoke(this)
}

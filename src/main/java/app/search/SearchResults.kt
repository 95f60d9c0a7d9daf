package app.search

import app.xtream.model.LiveChannel
import app.xtream.model.Movie
import app.xtream.model.Series

/** The search grid's content: channels, movies and series matching the query. */
data class SearchResults(
    val channels: List<LiveChannel> = emptyList(),
    val movies: List<Movie> = emptyList(),
    val series: List<Series> = emptyList(),
)

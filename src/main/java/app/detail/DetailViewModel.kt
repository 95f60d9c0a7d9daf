/*
 * Holds the detail screen's data as two state flows, one for the main detail and one for related
 * titles, and derives related titles from the synced catalog. LoadDetailCoroutine writes
 * detailState and relatedState. detailFlow and relatedFlow expose the same values read-only.
 */
package app.detail

import androidx.lifecycle.ViewModel
import app.playlist.CatalogItemsQuery
import app.playlist.StreamRepository
import app.playlist.SyncRepository
import app.xtream.model.Movie
import app.xtream.model.Series
import app.playlist.toMovie
import app.playlist.toSeries
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

class DetailViewModel(
    private val catalog: SyncRepository,
    val details: StreamRepository
) : ViewModel() {

    var selectedId: String? = null
    /**
     * Starts as LoadingState until a load replaces it with a movie, series or error state.
     */
    val detailState = MutableStateFlow<DetailState>(LoadingState)
    val detailFlow = detailState.asStateFlow()

    val relatedState = MutableStateFlow<List<RelatedItem>>(emptyList())
    val relatedFlow = relatedState.asStateFlow()

    /**
     * Finds the item in the full catalog to learn its category. If found, it takes that category's
     * items for the current source. Otherwise it falls back to the whole catalog.
     */
    suspend fun loadRelatedItems(kind: DetailKind, id: Int): List<RelatedItem> {
        return if (kind == DetailKind.MOVIE) {
            val movies = catalog.vodStreams.first().map { it.toMovie() }
            val categoryId = movies.firstOrNull { it.streamId == id }?.categoryId
            val source = if (categoryId != null) {
                // first() suspends until the query emits a list for the first source key, then
                // cancels the upstream.
                catalog.sourcesFlow.flatMapLatest { key -> flow<List<Movie>> { CatalogItemsQuery(catalog).movies(this, categoryId, key) } }.first()
            } else {
                movies
            }
            // The item is removed before take, so a 20-item category that contains it yields 19
            // others, of which 18 are kept.
            source
                .filter { it.streamId != id }
                .take(18)
                .map {
                    RelatedItem(
                        it.streamId,
                        it.icon,
                        it.name,
                        formatRating(it.rating5)
                    )
                }
        } else {
            val series = catalog.seriesStreams.first().map { it.toSeries() }
            val categoryId = series.firstOrNull { it.seriesId == id }?.categoryId
            val source = if (categoryId != null) {
                // Same as the movie branch, with series ids and the series query.
                catalog.sourcesFlow.flatMapLatest { key -> flow<List<Series>> { CatalogItemsQuery(catalog).series(this, categoryId, key) } }.first()
            } else {
                series
            }
            source
                .filter { it.seriesId != id }
                .take(18)
                .map {
                    RelatedItem(
                        it.seriesId,
                        it.cover,
                        it.name,
                        formatRating(it.rating5)
                    )
                }
        }
    }

    /**
     * Null, zero or negative ratings give null. 3.0 gives "★ 3.0", using the default locale's
     * decimal separator.
     */
    fun formatRating(rating: Double?): String? =
        rating?.takeIf { it > 0 }?.let { "\u2605 %.1f".format(it) }
}

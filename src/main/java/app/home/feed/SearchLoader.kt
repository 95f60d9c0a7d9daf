package app.home.feed

import app.category.MovieEntity
import app.category.SeriesEntity
import app.playlist.toMovie
import app.playlist.toSeries
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

/**
 * Emits the full catalog list while the query is null, otherwise the results
 * for the query. [kind] 0 loads movies, any other value series.
 */
class SearchLoader(
    val kind: Int,
    val owner: CatalogViewModel,
) : suspend (FlowCollector<List<*>>, String?) -> Unit {

    /**
     * Run once per query value; emitAll keeps forwarding until the base flow completes or a newer
     * query cancels this call.
     */
    override suspend fun invoke(collector: FlowCollector<List<*>>, query: String?) {
        val r = owner.catalog
        val baseFlow: Flow<List<*>> = when (kind) {
            // Only null means the full list; an empty string still goes to search.
            0 -> if (query == null) r.vodStreams.map { it.map(MovieEntity::toMovie) } else r.searchVod(query)
            else -> if (query == null) r.seriesStreams.map { it.map(SeriesEntity::toSeries) } else r.searchSeries(query)
        }
        collector.emitAll(baseFlow)
    }
}

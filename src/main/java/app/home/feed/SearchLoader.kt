package app.home.feed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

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
            0 -> if (query == null) r.movies else r.searchMovies(query)
            else -> if (query == null) r.series else r.searchSeries(query)
        }
        collector.emitAll(baseFlow)
    }
}

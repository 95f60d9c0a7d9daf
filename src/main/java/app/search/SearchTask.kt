package app.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * The search model's query transform (app.guide.RepositoryTask kind 6 as its own class): a blank
 * query gives empty results without touching the catalogue; any other runs the three searches
 * and emits their combined result each time one of them changes.
 */
class SearchTask(
    private val owner: SearchViewModel,
) : suspend (FlowCollector<SearchResults>, String) -> Unit {

    override suspend fun invoke(collector: FlowCollector<SearchResults>, query: String) {
        val catalog = owner.catalog
        val results: Flow<SearchResults> = if (query.isBlank()) {
            flowOf(SearchResults())
        } else {
            combine(catalog.searchLive(query), catalog.searchVod(query), catalog.searchSeries(query)) { live, movies, series ->
                SearchResults(live, movies, series)
            }
        }
        collector.emitAll(results)
    }
}

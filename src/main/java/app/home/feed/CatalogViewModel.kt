/*
 * Turns the repository's catalog flows into state flows for the catalog screens. Each list starts
 * from a query flow fed through SearchLoader: null yields the whole catalog, and a string yields
 * search results. The list is then filtered by the selected category to give movies and series.
 * Every flow is shared with stateIn, so it starts with an empty value, and its upstream runs only
 * while collected, plus five seconds.
 */
package app.home.feed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.playlist.SyncRepository
import app.xtream.model.CategoryType
import app.xtream.model.Movie
import app.xtream.model.Series
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/**
 * Exposes the catalog flows (categories, counts and the movie / series lists
 * for the current queries) that the catalog screens bind to.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class CatalogViewModel(
    val catalog: SyncRepository,
) : ViewModel() {

    /**
     * WhileSubscribed(5_000) keeps the upstream running for 5 s after the last collector leaves,
     * so a quick screen switch reuses it instead of restarting it.
     */
    val vodCategories = catalog.categories(CategoryType.VOD)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val seriesCategories = catalog.categories(CategoryType.SERIES)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val vodCategoryCounts = catalog.categoryCounts(CategoryType.VOD)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyMap())

    val seriesCategoryCounts = catalog.categoryCounts(CategoryType.SERIES)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyMap())

    /**
     * Counts the entire stream list, not the searched or filtered list.
     */
    val movieCount = catalog.vodStreams.map { it.size }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0)

    val seriesCount = catalog.seriesStreams.map { it.size }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0)

    /**
     * Null means no search, so the loader emits the full movie list. Any string switches it to the
     * search results for that string.
     */
    val _vodQuery = MutableStateFlow<String?>(null)

    val vodQuery = _vodQuery.asStateFlow()

    val _seriesQuery = MutableStateFlow<String?>(null)

    val seriesQuery = _seriesQuery.asStateFlow()

    /**
     * transformLatest cancels the loader for the previous query as soon as a new query arrives, so
     * only the latest query's results are emitted.
     */
    val vodRows = _vodQuery.transformLatest(SearchLoader(0, this))
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList<Any?>())

    val seriesGrid = _seriesQuery.transformLatest(SearchLoader(1, this))
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList<Any?>())

    /** The category the browse screen filters by; null shows every category. */
    private val _selectedMovieCat = MutableStateFlow<String?>(null)

    val selectedMovieCat = _selectedMovieCat.asStateFlow()

    private val _selectedSeriesCat = MutableStateFlow<String?>(null)

    val selectedSeriesCat = _selectedSeriesCat.asStateFlow()

    /** The movie rows of the selected category, in the rows' order. */
    @Suppress("UNCHECKED_CAST")
    val movies = combine(vodRows, _selectedMovieCat) { rows, category ->
        (rows as List<Movie>).filter { category == null || it.categoryId == category }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Same filter as movies: with category 12 selected, only series whose categoryId is 12 remain,
     * and null keeps every row.
     */
    @Suppress("UNCHECKED_CAST")
    val series = combine(seriesGrid, _selectedSeriesCat) { rows, category ->
        (rows as List<Series>).filter { category == null || it.categoryId == category }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Passing null clears the filter and shows every category again.
     */
    fun selectMovieCat(categoryId: String?) {
        _selectedMovieCat.value = categoryId
    }

    fun selectSeriesCat(categoryId: String?) {
        _selectedSeriesCat.value = categoryId
    }
}

package app.guide

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mapping.MappedFlow
import app.playlist.EpgSyncer
import app.playlist.StreamRepository
import app.playlist.SyncRepository
import app.xtream.model.CategoryType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/** Live channel catalog together with its guide data. */
class CatalogViewModel(
    catalog: SyncRepository,
    val epg: EpgSyncer,
    val details: StreamRepository,
) : ViewModel() {

    var initialized = false

    /**
     * WhileSubscribed(5_000) keeps the upstream running for 5 s after the last subscriber leaves,
     * so short gaps do not restart the query.
     */
    val liveItems = catalog.categoriesFor(CategoryType.LIVE)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Null means no search, so all live channels are shown.
     */
    private val searchQuery = MutableStateFlow<String?>(null)

    /** The current search query; exposed for UI components that need to know if search is active. */
    val searchQueryState: StateFlow<String?> = searchQuery.asStateFlow()

    /** The channels matching the current query, or all live channels when there is none. */
    val searchResults = searchQuery
        .transformLatest(SourceContentFetcher(0, catalog))
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList<Any?>())

    /**
     * The window of results to match against the guide, initially the first 20. A range of 20
     * until 40 gives drop(20).take(20). Changing it cancels the previous match through
     * transformLatest.
     */
    private val searchResultsOf = MutableStateFlow(0 until 20)

    /** Guide data for the visible part of [searchResults]. */
    val channels = combine(searchResults, searchResultsOf) { results, range ->
        (results as List<*>).drop(range.first).take(range.count())
    }
        .transformLatest(RepositoryTask(0, this))
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyMap<Any?, Any?>())

    /**
     * Holds 0 until the guide emits.
     */
    val programmes = epg.programmesFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0)

    val epgRefreshTick = MappedFlow(epg.updates, 1)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    val isRefreshing = MutableStateFlow(false)

    init {
        // The refresh runs once per view model and is cancelled when the view model is cleared.
        viewModelScope.launch {
            // True for the whole refresh, so the UI can show progress.
            isRefreshing.value = true
            epg.refresh()
            isRefreshing.value = false
        }
    }

    private companion object
}

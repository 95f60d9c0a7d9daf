package app.guide

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.ApiFlow
import app.playlist.EpgSyncer
import app.playlist.StreamRepository
import app.playlist.SyncRepository
import app.xtream.model.CategoryType
import app.xtream.model.EpgProgramme
import app.xtream.model.LiveChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/** Live channel catalog together with its guide data. */
class CatalogViewModel(
    override val catalog: SyncRepository,
    override val epg: EpgSyncer,
    val details: StreamRepository,
) : ViewModel(), ApiFlow {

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
    val programmes = epg.programmeCount.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0)

    val epgRefreshTick = epg.epgDao.observeLastEndTime().map { end -> end?.takeIf { it <= System.currentTimeMillis() } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    override val isRefreshing = MutableStateFlow(false)

    init {
        // The refresh runs once per view model and is cancelled when the view model is cleared.
        viewModelScope.launch {
            // True for the whole refresh, so the UI can show progress.
            isRefreshing.value = true
            epg.importEpg()
            isRefreshing.value = false
        }
    }

    /** The channels of the selected group, or all of them. */
    @Suppress("UNCHECKED_CAST")
    val channelsFlow: StateFlow<List<LiveChannel>> get() = searchResults as StateFlow<List<LiveChannel>>

    /** Programmes of the channels in the visible window, keyed by each channel's guide key. */
    @Suppress("UNCHECKED_CAST")
    val programmesByChannel: StateFlow<Map<String, List<EpgProgramme>>> get() = channels as StateFlow<Map<String, List<EpgProgramme>>>

    val selectedGroup: StateFlow<String?> get() = searchQueryState

    val groups get() = liveItems

    /** The end of the guide's last programme once that has passed; null while the guide is current. */
    val staleGuideAt: StateFlow<Long?> get() = epgRefreshTick

    /** Moves the window matched against the guide to the 20 channels from [index]. */
    fun onFirstVisibleChannel(index: Int) {
        searchResultsOf.value = index until index + 20
    }

    /** Shows one category's channels; null shows all. */
    fun selectGroup(categoryId: String?) {
        searchQuery.value = categoryId
    }

    private companion object
}

package app.tvhome

import app.playlist.SavedItemRepository
import app.playlist.SyncRepository
import app.playlist.WatchProgressRepository
import app.playlist.toLiveChannel
import app.playlist.toMovie
import app.playlist.toSeries
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.category.LiveEntity
import app.category.MovieEntity
import app.category.SeriesEntity
import app.outcome.ErrorState
import app.outcome.Outcome
import app.strings.StringResolver
import app.xtream.model.LiveChannel
import app.xtream.model.Movie
import app.xtream.model.ProgressItem
import app.xtream.model.Series
import com.veltevan.tv.R
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The home screen's lists: the active source's stored catalogue rows (SyncRepository's vodStreams,
 * seriesStreams, liveStreams) as titles and channels, the profile's progress
 * (WatchProgressRepository), and the three provider loads that refresh them (refreshMovies,
 * refreshSeries, refreshLive), started once here and again by Retry.
 */
class CatalogViewModel(
    movieRows: Flow<List<MovieEntity>>,
    seriesRows: Flow<List<SeriesEntity>>,
    liveRows: Flow<List<LiveEntity>>,
    progressRows: Flow<List<ProgressItem>>,
    private val loads: List<suspend () -> Outcome<*>>,
    private val strings: StringResolver,
) : ViewModel() {
    /** As the DI graph builds it (view-model index 7): the active source's rows, the profile's progress and the three refreshes. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(catalog: SyncRepository, watchProgress: WatchProgressRepository, @Suppress("UNUSED_PARAMETER") savedItems: SavedItemRepository, strings: StringResolver) : this(
        catalog.vodStreams, catalog.seriesStreams, catalog.liveStreams, watchProgress.profileProgress as Flow<List<ProgressItem>>,
        listOf(catalog::refreshMovies, catalog::refreshSeries, catalog::refreshLive), strings,
    )

    val movies: StateFlow<List<Movie>> = movieRows.map { rows -> rows.map(MovieEntity::toMovie) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val series: StateFlow<List<Series>> = seriesRows.map { rows -> rows.map(SeriesEntity::toSeries) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val liveChannels: StateFlow<List<LiveChannel>> = liveRows.map { rows -> rows.map(LiveEntity::toLiveChannel) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val continueWatching: StateFlow<List<ProgressItem>> =
        progressRows.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val loading = MutableStateFlow(false)
    val error = MutableStateFlow<String?>(null)

    init {
        reload()
    }

    /**
     * Loading shows only while movies and live channels are both empty, so a refresh over content
     * stays quiet. The error is set only when every load failed and nothing is stored: the first
     * failure's message.
     */
    fun reload() {
        viewModelScope.launch {
            if (movies.value.isEmpty() && liveChannels.value.isEmpty()) loading.value = true
            error.value = null
            val results = loads.map { load -> async { load() } }.awaitAll()
            loading.value = false
            if (!results.all { it is ErrorState }) return@launch
            if (movies.value.isEmpty() && series.value.isEmpty() && liveChannels.value.isEmpty()) {
                error.value = (results.firstOrNull() as? ErrorState)?.message
                    ?: strings.resolve(R.string.common_provider_unreachable)
            }
        }
    }
}

/** One hero slide, and its line in the up-next list. */
data class HomeItem(
    val title: String,
    val imageUrl: String?,
    val rating: String?,
    val label: String,
    val subLabel: String,
    val extra: String?,
    val id: Int,
    val onClick: () -> Unit,
)

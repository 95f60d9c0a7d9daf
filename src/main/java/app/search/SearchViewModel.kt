package app.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.guide.RepositoryTask
import app.playlist.StreamRepository
import app.playlist.SyncRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/**
 * The search screen's model: the typed query and the catalogue's matches for it (RepositoryTask
 * kind 6 runs the three searches; a newer query cancels the one still running).
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SearchViewModel(
    val catalog: SyncRepository,
    val details: StreamRepository,
) : ViewModel() {
    private val queryState = MutableStateFlow("")

    val query: StateFlow<String> = queryState.asStateFlow()

    val results: StateFlow<SearchResults> = queryState
        .transformLatest(RepositoryTask(6, this))
        .filterIsInstance<SearchResults>()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SearchResults())

    fun setQuery(value: String) {
        queryState.value = value
    }

    /** The on-screen keyboard's name for [setQuery]. */
    fun onQueryChange(value: String) = setQuery(value)

    fun clearQuery() = setQuery("")
}

package app.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.guide.RepositoryTask
import app.playback.PlayableItem
import app.playlist.StreamRepository
import app.playlist.SyncRepository
import app.xtream.model.LiveChannel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * The search screen's model: the typed query and the catalogue's matches for it (the guide's
 * RepositoryTask kind 6 runs the three searches; a newer query cancels the one still running).
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SearchViewModel(
    val catalog: SyncRepository,
    val details: StreamRepository,
) : ViewModel() {
    private val queryState = MutableStateFlow("")

    val query: StateFlow<String> = queryState.asStateFlow()

    @Suppress("UNCHECKED_CAST")
    val results: StateFlow<SearchResults> = queryState
        .transformLatest(RepositoryTask(6, this))
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SearchResults()) as StateFlow<SearchResults>

    fun setQuery(value: String) {
        queryState.value = value
    }

    /** The on-screen keyboard's name for [setQuery]. */
    fun onQueryChange(value: String) = setQuery(value)

    fun clearQuery() = setQuery("")

    /** Plays a found channel: its own stream URL (M3U) or the provider's live URL for its id. */
    fun playChannel(channel: LiveChannel, onPlay: (PlayableItem) -> Unit) {
        viewModelScope.launch {
            val url = channel.streamUrl ?: details.buildLiveUrl(channel.streamId) ?: return@launch
            onPlay(PlayableItem(url, channel.name, channel.icon, isLive = true, isChannel = true))
        }
    }
}

package app.tv.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.guide.SourceContentFetcher
import app.playlist.EpgSyncer
import app.playlist.SavedItemRepository
import app.playlist.StreamRepository
import app.playlist.SyncRepository
import app.xtream.model.CategoryType
import app.xtream.model.LiveChannel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/**
 * The live screen's model: the live categories, the channels of the selected one, the selected
 * channel's now/next/later programmes, which NowNextLoader fills, and the repositories its tasks read.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ChannelsViewModel internal constructor(
    val catalog: SyncRepository,
    internal val epgRepository: EpgSyncer,
    val details: StreamRepository,
    internal val historyRepository: SavedItemRepository,
) : ViewModel() {
    /** Nothing on air until a channel's programmes are loaded. */
    val nowNext = MutableStateFlow(NowNextState(null, null, null))

    /** The live categories, as the browse screens' (without the adult ones the parental settings hide). */
    val categories = catalog.categories(CategoryType.LIVE)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** The selected category's id; null shows every channel. */
    val selectedCategory = MutableStateFlow<String?>(null)

    @Suppress("UNCHECKED_CAST")
    val channels: StateFlow<List<LiveChannel>> = selectedCategory
        .transformLatest(SourceContentFetcher(0, catalog))
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList<LiveChannel>()) as StateFlow<List<LiveChannel>>

    fun selectCategory(categoryId: String?) {
        selectedCategory.value = categoryId
    }
}

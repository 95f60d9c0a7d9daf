package app.tv.screens

import androidx.lifecycle.ViewModel
import app.playlist.EpgSyncer
import app.playlist.SavedItemRepository
import app.playlist.StreamRepository
import app.playlist.SyncRepository
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The live screen's model: the selected channel's now/next/later programmes, which NowNextLoader
 * fills, and the repositories its tasks read.
 */
class ChannelsViewModel internal constructor(
    val catalog: SyncRepository,
    internal val epgRepository: EpgSyncer,
    val details: StreamRepository,
    internal val historyRepository: SavedItemRepository,
) : ViewModel() {
    /** Nothing on air until a channel's programmes are loaded. */
    val nowNext = MutableStateFlow(NowNextState(null, null, null))
}
